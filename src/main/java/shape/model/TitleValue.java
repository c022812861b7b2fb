package shape.model;

public class TitleValue {

    /**
     * Unset means null here, and getValue() passes that through.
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
