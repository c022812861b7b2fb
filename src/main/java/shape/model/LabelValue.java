/*
 * Gson model holding one string read from the JSON key "value"; it stays null when the key is
 * missing.
 */
package shape.model;

public class LabelValue {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("value")
    private String value;

    /**
     * 
     * @return
     *     The value
     */
    public String getValue() {
        return value;
    }


}
