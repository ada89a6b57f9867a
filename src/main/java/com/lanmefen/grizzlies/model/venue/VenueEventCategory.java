/*
 * Represents a category tag on an event, identified by a name and by either of two integer id
 * fields that both start at -1. getId and equals treat the two id fields as interchangeable. The
 * id field is preferred when positive, and a positive id that matches either id field of another
 * category makes the two equal. Name, id and categoryId are written to a Parcel in that order.
 */
package com.lanmefen.grizzlies.model.venue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VenueEventCategory implements Parcelable
{
    private String name;

    /**
     * -1 marks the id as unset, and getId and equals treat any value of zero or below the same
     * way.
     */
    private int id = -1;

    private int categoryId = -1;


    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getId()
    {
        // Falls back to categoryId when id is zero or negative. For example, id -1 with categoryId
        // 7 gives 7, while id 3 with categoryId 7 gives 3.
        return id <= 0 ? categoryId : id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        VenueEventCategory category = (VenueEventCategory) o;

        // A matching positive id is enough; otherwise the names decide
        if (id > 0)
        {
            // For example, this id 5 against another category with id -1 and categoryId 5 matches
            // here. When no positive id matches, control falls through to the name check below.
            if (id == category.id || id == category.categoryId)
            {
                return true;
            }
        }
        else if (categoryId > 0)
        {
            if (categoryId == category.id || categoryId == category.categoryId)
            {
                return true;
            }
        }
        else
        {
            // This object has no positive id in either field, so both ids must match exactly
            // before the names are compared.
            if (id != category.id)
            {
                return false;
            }
            if (categoryId != category.categoryId)
            {
                return false;
            }
        }
        return name != null ? name.equals(category.name) : category.name == null;

    }

    @Override
    public int hashCode()
    {
        // Uses the usual multiply-by-31 combination. With a null name and both ids at -1, the
        // result is 31*(31*0-1)-1 = -32.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + id;
        result = 31 * result + categoryId;
        return result;
    }

    public static class VenueEventCategoryList extends ArrayList<VenueEventCategory>
    {
    }

    public VenueEventCategory()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel constructor reads these back in the same order.
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeInt(this.categoryId);
    }

    protected VenueEventCategory(Parcel in)
    {
        this.name = in.readString();
        this.id = in.readInt();
        this.categoryId = in.readInt();
    }

    public static final Parcelable.Creator<VenueEventCategory> CREATOR = new Parcelable.Creator<VenueEventCategory>()
    {
        @Override
        public VenueEventCategory createFromParcel(Parcel source)
        {
            return new VenueEventCategory(source);
        }

        @Override
        public VenueEventCategory[] newArray(int size)
        {
            return new VenueEventCategory[size];
        }
    };
}
