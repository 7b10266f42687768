/*
 * Describes a node in a tree of breeds: an id, its parent's id, two names, a type and a list of
 * child nodes. It is Parcelable. writeToParcel and the Parcel constructor must list the fields in
 * the same order, and children are written and read recursively through CREATOR. getName picks the
 * display name from the framework's language setting, and toString returns it, so widgets that
 * show objects as text show the chosen name.
 */
package gnnt.MEBS.QuotationF.zhyh.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;

import java.util.List;
import java.util.Locale;

public class BreedInfo implements Parcelable
{
    public int id;
    public int parentNodeID;
    public String name;
    public String ename;
    public int type;
    public List<BreedInfo> childNode;

    @Override
    public String toString()
    {
        return getName();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeInt(this.parentNodeID);
        dest.writeString(this.name);
        dest.writeString(this.ename);
        dest.writeInt(this.type);
        // writeTypedList also accepts a null list, and createTypedArrayList then reads it back as
        // null.
        dest.writeTypedList(this.childNode);
    }

    public BreedInfo()
    {
    }

    protected BreedInfo(Parcel in)
    {
        this.id = in.readInt();
        this.parentNodeID = in.readInt();
        this.name = in.readString();
        this.ename = in.readString();
        this.type = in.readInt();
        // Children are rebuilt through the same CREATOR, so a whole subtree comes back from one
        // parcel.
        this.childNode = in.createTypedArrayList(BreedInfo.CREATOR);
    }

    public static final Parcelable.Creator<BreedInfo> CREATOR = new Parcelable.Creator<BreedInfo>()
    {
        @Override
        public BreedInfo createFromParcel(Parcel source)
        {
            return new BreedInfo(source);
        }

        @Override
        public BreedInfo[] newArray(int size)
        {
            return new BreedInfo[size];
        }
    };

    /**
     * Returns ename only when a framework interface exists, its language equals
     * Locale.US.getCountry() ("US") and ename is non-empty. Otherwise it returns name. Example:
     * language "US" with ename "" still gives name.
     */
    public String getName()
    {
        I_FrameworkInterface mFrameworkInterface = QuotationManager.getInstance().getFrameworkInterface();
        if (mFrameworkInterface != null)
        {
            String LANGUAGE_CODE = mFrameworkInterface.getLanguage();
            if (Locale.US.getCountry().equals(LANGUAGE_CODE) && !TextUtils.isEmpty(this.ename))
            {
                return ename;
            }
        }
        return name;
    }
}
