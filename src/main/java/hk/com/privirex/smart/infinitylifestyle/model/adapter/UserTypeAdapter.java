/*
 * Converts between User and its JSON object form, field by field. read walks the object's keys in
 * any order, leaves a field at null or 0 when its key is absent or null, and then builds the User
 * through its constructor.
 */
package hk.com.privirex.smart.infinitylifestyle.model.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import hk.com.privirex.smart.infinitylifestyle.model.User;

import java.io.IOException;

/**
 * Reads and writes User under the keys "name", "phoneNumber", "dataAllowance" and "points".
 * Other keys are skipped, and numbers are accepted where text is expected.
 */
public class UserTypeAdapter extends TypeAdapter<User> {

    @Override
    public void write(JsonWriter out, User user) throws IOException {
        // A null User becomes a JSON null rather than an empty object.
        if (user == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("name").value(user.getName());
        out.name("phoneNumber").value(user.getPhoneNumber());
        out.name("dataAllowance").value(user.getDataAllowance());
        out.name("points").value(user.getPoints());
        out.endObject();
    }

    @Override
    public User read(JsonReader in) throws IOException {
        // A JSON null in place of the object reads back as a null User.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String name = null;
        String phoneNumber = null;
        String dataAllowance = null;
        int points = 0;
        in.beginObject();
        while (in.hasNext()) {
            String key = in.nextName();
            // A null value is consumed whatever its key. The field keeps its default, so "points":
            // null gives 0.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else if (key.equals("name")) {
                name = in.nextString();
            } else if (key.equals("phoneNumber")) {
                phoneNumber = in.nextString();
            } else if (key.equals("dataAllowance")) {
                dataAllowance = in.nextString();
            } else if (key.equals("points")) {
                // A value such as 1.5 or "abc" makes nextInt throw NumberFormatException, so the
                // whole read fails.
                points = in.nextInt();
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        // Keys that never appeared leave their fields at null, or 0 for points.
        return new User(name, phoneNumber, dataAllowance, points);
    }
}
