/*
 * Gson wrapper holding one string from the JSON key "value"; a missing key leaves it null.
 */
package shape.model;

public class TitleValue {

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
