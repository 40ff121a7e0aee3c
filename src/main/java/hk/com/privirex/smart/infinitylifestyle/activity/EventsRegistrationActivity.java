/*
 * Builds the registration form for the event passed under "ee" and hands it to
 * EventRegistrationPresenter. For each event requirement, the activity creates either a text field
 * (type STRING) or a spinner (any other type) and places it in the layout container. It also
 * records the view-to-requirement pairing in requirementViews, which getRequirementViews exposes.
 * A successful registration returns RESULT_OK, and EventsDetailsActivity uses that to reload the
 * reservation status. Field errors go through showError on an EditText id or showFieldError on a
 * TextView.
 */
package hk.com.privirex.smart.infinitylifestyle.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import hk.com.privirex.smart.infinitylifestyle.R;
import hk.com.privirex.smart.infinitylifestyle.databinding.ActivityEventsRegistrationBinding;
import hk.com.privirex.smart.infinitylifestyle.model.Event;
import hk.com.privirex.smart.infinitylifestyle.view.StyledEditText;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.EventRegistrationPresenter;
import hk.com.privirex.smart.infinitylifestyle.viewmodel.EventRegistrationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventsRegistrationActivity extends BaseActivity
        implements EventRegistrationView{

    private ActivityEventsRegistrationBinding binding;
    private Event event;
    /**
     * Pairs each generated input view with the requirement it collects. It is a HashMap, so
     * iterating it does not follow requirement order.
     */
    private Map<View, Event.Requirement> requirementViews;
    /**
     * The most recently added requirement text field; it is used to chain the keyboard's Next
     * action from one field to the next.
     */
    private EditText lastTextField;
    private LinearLayout requirementsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_events_registration);

        // The event must be present, because buildRequirementFields calls getRequirements() on it
        // straight away.
        event = getIntent().getParcelableExtra("ee");

        binding.setViewModel(new EventRegistrationPresenter(this, this, event));

        // This container must exist and hold at least five children before fields are inserted at
        // position 5.
        requirementsContainer = findViewById(R.id.llRegistrationDetails);
        requirementViews = new HashMap<>();

        buildRequirementFields();
    }

    private void buildRequirementFields() {
        // Converts 8dp to pixels for margins and padding; for example, at density 2.0 this gives
        // 16 px, and the cast truncates any fraction.
        int spacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams;
        // Requirement fields are inserted into the container starting at child position 5
        int index = 5;

        // An empty requirement list adds nothing, so the form stays as laid out.
        if(event.getRequirements().size() > 0){
            // The insert index rises by one per requirement, so three requirements land at
            // positions 5, 6 and 7 in list order and push later layout children down.
            for(int i=0; i<event.getRequirements().size(); i++){
                // The type comparison ignores case, and every type other than STRING is treated as
                // a choice list built from getOptions().
                if(event.getRequirements().get(i).getType().equalsIgnoreCase("STRING")){
                    // Once any text requirement exists, the email field and each earlier text
                    // field move to Next. Only the newest field keeps Done, so the keyboard walks
                    // through the text fields in order. Spinners never become lastTextField, so
                    // the chain skips them.
                    binding.emailInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                    if(lastTextField != null)
                        lastTextField.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, spacing);

                    StyledEditText edittext = new StyledEditText(this);
                    edittext.setLayoutParams(layoutParams);
                    edittext.setPadding(spacing, spacing, spacing, spacing);
                    edittext.setBackgroundResource(R.drawable.edittext_background_white);
                    edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    // The requirement's name is the only label the field gets, shown as its hint.
                    edittext.setHint(event.getRequirements().get(i).getName());
                    // Uses the email field's typeface so the generated fields match the static
                    // ones.
                    edittext.setTypeface(binding.emailInput.getTypeface(), Typeface.NORMAL);

                    lastTextField = edittext;
                    requirementViews.put(edittext, event.getRequirements().get(i));
                    requirementsContainer.addView(edittext, index);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, spacing);

                    // The first entry is the requirement's name, shown as a hint
                    List<String> spinnerArray =  new ArrayList<>();
                    // For example, name "Size" with options ["S", "M"] gives ["Size", "S", "M"],
                    // so option j sits at spinner position j+1 and position 0 is never a real
                    // choice.
                    spinnerArray.add(event.getRequirements().get(i).getName());
                    for(int j=0; j<event.getRequirements().get(i).getOptions().size(); j++){
                        spinnerArray.add(event.getRequirements().get(i).getOptions().get(j));
                    }

                    Spinner spinnerOptions = new Spinner(this);
                    spinnerOptions.setLayoutParams(layoutParams);

                    ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>
                            (this, R.layout.custom_spinner_item, spinnerArray){
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // getView styles only the closed spinner: the placeholder at position
                            // 0 takes the hint colour, and real options take the email typeface.
                            // Dropdown rows come from getDropDownView, which is not overridden.
                            View v = super.getView(position, convertView, parent);
                            if(position == 0){
                                ((TextView) v.findViewById(R.id.tvName))
                                        .setTextColor(binding.emailInput.getHintTextColors());
                            } else {
                                ((TextView) v.findViewById(R.id.tvName))
                                        .setTypeface(binding.emailInput.getTypeface(), Typeface.NORMAL);
                            }

                            return v;
                        }

                    };
                    optionsAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
                    spinnerOptions.setAdapter(optionsAdapter);

                    // The spinner, not its selected value, is stored, so the selection is read
                    // from the view when the form is submitted.
                    requirementViews.put(spinnerOptions, event.getRequirements().get(i));
                    requirementsContainer.addView(spinnerOptions, index);
                }
                index ++;
            }
        }
    }

    public Map<View, Event.Requirement> getRequirementViews() {
        return requirementViews;
    }

    @Override
    public void onRegistrationSuccess() {
        // RESULT_OK here is what triggers the status reload in EventsDetailsActivity's
        // request-1001 handler.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(int field, int message) {
        // The field id must belong to an EditText in this layout, since the found view is used as
        // one.
        EditText editText = binding.getRoot().findViewById(field);
        editText.setError(getString(message));
    }

    @Override
    public void showFieldError(TextView view) {
        // Marks a generated field by tinting its text with the email field's hint colour.
        view.setTextColor(binding.emailInput.getHintTextColors());
    }


}
