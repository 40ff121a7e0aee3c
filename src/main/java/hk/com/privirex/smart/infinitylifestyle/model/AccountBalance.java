/*
 * Holds an account's balance snapshot that Gson reads from JSON: three amounts kept as doubles,
 * plus the cut-off date, due date, account number and account name kept as strings. The class has
 * no setters and no constructors, so field values can only come from Gson's reflective
 * deserialization.
 */
package hk.com.privirex.smart.infinitylifestyle.model;

import com.google.gson.annotations.SerializedName;

public class AccountBalance {

    @SerializedName("currentBalance")
    private double currentBalance;
    @SerializedName("previousBalance")
    private double previousBalance;
    @SerializedName("outstandingBalance")
    private double outstandingBalance;
    @SerializedName("cutOff")
    private String cutOff;
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("accountName")
    private String accountName;

    public double getCurrentBalance() { return currentBalance; }
    public double getPreviousBalance() { return previousBalance; }
    public double getOutstandingBalance() { return outstandingBalance; }
    public String getCutOff() { return cutOff; }
    public String getDueDate() { return dueDate; }
    public String getAccountNumber() { return accountNumber; }
    public String getAccountName() { return accountName; }

}
