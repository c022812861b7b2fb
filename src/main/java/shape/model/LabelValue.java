package shape.model;

public class LabelValue {

    /**
     * No initial value, so getValue() may return null to callers.
     */
    @com.google.b.a.a
    @com.google.b.a.c(a = "value")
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
