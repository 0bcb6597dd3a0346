package com.taltetra.quaretro.event.EventForms;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A field of the event's profile form, one element of the event_forms row's formjson array. The
 * profile screens echo each definition back with the user's value, so required, maxlen and
 * taborder keep whatever JSON type the form gives them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventFormsTestModel {
    @JsonProperty("key")
    private String key;
    /**
     * Declared as Object because forms give a boolean, a number or a string. Read it through
     * isDefaultfields.
     */
    @JsonProperty("defaultfields")
    private Object defaultfields;
    @JsonProperty("required")
    private Object required;
    @JsonProperty("maxlen")
    private Object maxlen;
    @JsonProperty("label")
    private String label;
    @JsonProperty("name")
    private String name;
    @JsonProperty("id")
    private String id;
    @JsonProperty("header")
    private String header;
    @JsonProperty("taborder")
    private Object taborder;

    public String getKey() {
        return key;
    }

    /**
     * Whether the field is one of the default ones; forms give it as true/false, 1/0 or "1"/"0".
     */
    public boolean isDefaultfields() {
        if (defaultfields instanceof Boolean) {
            return (Boolean) defaultfields;
        }
        if (defaultfields instanceof Number) {
            // intValue truncates, so 0.5 counts as false while 2 and -1 count as true.
            return ((Number) defaultfields).intValue() != 0;
        }
        // "1" and "TRUE" count as true; "0", "yes" and null count as false.
        return defaultfields != null && (defaultfields.toString().equals("1") || defaultfields.toString().equalsIgnoreCase("true"));
    }

    public Object getRequired() {
        return required;
    }

    public Object getMaxlen() {
        return maxlen;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    /**
     * The field's kind, e.g. "biography", "company", "designation", "phonenumber", "isnetworking"
     * or "interest"; "" when the form gives none.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getHeader() {
        return header;
    }

    public Object getTaborder() {
        return taborder;
    }
}
