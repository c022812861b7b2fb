package shape.model;

public class TextValue {

    /**
     * With no default, getValue() returns null until the field is set.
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
