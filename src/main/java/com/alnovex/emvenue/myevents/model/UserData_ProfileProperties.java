/*
 * Describes one profile property as text: its name and value, plus metadata such as data type,
 * length, category, default, validation expression, required and read-only markers and view order.
 * Only the name and value have setters; the metadata has getters alone.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

public class UserData_ProfileProperties implements Serializable {
    private String DefaultValue;
    private String DataType;
    /**
     * Length, ReadOnly, Required and ViewOrder are kept as strings, so any numeric or true/false
     * reading of them is up to the caller.
     */
    private String Length;
    private String PropertyCategory;
    private String PropertyDefinitionId;
    private String PropertyName;
    private String PropertyValue;
    private String ReadOnly;
    private String Required;
    /**
     * Only stored and returned; nothing in this class applies it to PropertyValue.
     */
    private String ValidationExpression;
    private String ViewOrder;

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public String getPropertyValue() {
        return PropertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        PropertyValue = propertyValue;
    }

    public String getDataType() {
        return DataType;
    }

    public String getDefaultValue() {
        return DefaultValue;
    }

    public String getLength() {
        return Length;
    }

    public String getPropertyCategory() {
        return PropertyCategory;
    }

    public String getPropertyDefinitionId() {
        return PropertyDefinitionId;
    }

    public String getReadOnly() {
        return ReadOnly;
    }

    public String getRequired() {
        return Required;
    }

    public String getValidationExpression() {
        return ValidationExpression;
    }

    public String getViewOrder() {
        return ViewOrder;
    }
}
