/*
 * Adapts a NotificationCategoryObject for data binding: the enabled flag is exposed as a bindable
 * switch value, and key and value pass straight through. The setter writes into the wrapped object
 * and then notifies bound views. clone builds a new wrapped object with the same three fields, so
 * toggling the copy leaves the original untouched.
 */
package com.lanmefen.grizzlies.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.alnovex.initv2.model.NotificationCategoryObject;

public class NotificationWrapper extends BaseObservable implements Cloneable, Comparable {

    private NotificationCategoryObject notificationCategoryObject;

    public NotificationWrapper(NotificationCategoryObject obj){
        this.notificationCategoryObject = obj;
    }

    @Bindable()
    public boolean getSwitchValue(){
        return notificationCategoryObject.isEnabled();
    }

    public void setSwitchValue(boolean enable) {
        notificationCategoryObject.setEnabled(enable);
        // binding id of the switchValue property
        notifyPropertyChanged(32);
    }

    public String getValue() {
        return notificationCategoryObject.getValue();
    }

    public String getKey() {
        return notificationCategoryObject.getKey();
    }

    @Override
    public Object clone() {
        NotificationCategoryObject tempObj = new NotificationCategoryObject();
        tempObj.setKey(this.getKey());
        tempObj.setEnabled(this.getSwitchValue());
        tempObj.setValue(this.getValue());
        return new NotificationWrapper(tempObj);
    }

    @Override
    public int compareTo(Object o) {
        // Returns 0 when key and value match ignoring case and the switch states are equal, and -1
        // otherwise, never 1; a null key or value on this wrapper throws here.
        NotificationWrapper ob = (NotificationWrapper) o;
        if(ob.getKey().equalsIgnoreCase(this.getKey())
                && ob.getValue().equalsIgnoreCase(this.getValue())
                && ob.getSwitchValue() == this.getSwitchValue())
            return 0;
        return -1;
    }
}
