/*
 * Gson wrapper for the single string under the JSON key "value"; it stays null if that key is
 * absent.
 */
package shape.model;

public class TextValue {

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
