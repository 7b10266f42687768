/*
 * Holds the reply to an address query: a header with a return code, a message and a record-count
 * text, plus a list of address records. The header and the list are non-static inner classes, so
 * building them in code needs an enclosing QueryAddressRepVO. Each address record is a static
 * nested Parcelable, so it can stand alone and be passed through an Android Parcel. A caller
 * checks the header's return code first and then walks getResultList().getRecList(). Either part
 * stays null until its setter assigns it.
 */
package gnnt.MEBS.Issue.zhyh.vo.responsevo;

import android.os.Parcel;
import android.os.Parcelable;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QueryAddressRepVO extends RepVO
{
    private QueryAddressResult RESULT;
    private QueryAddressResultList RESULTLIST;

    public void setResult(QueryAddressResult result)
    {
        this.RESULT = result;
    }

    public QueryAddressResult getResult()
    {
        return this.RESULT;
    }

    public void setResultList(QueryAddressResultList resultList)
    {
        this.RESULTLIST = resultList;
    }

    public QueryAddressResultList getResultList()
    {
        return this.RESULTLIST;
    }

    public class QueryAddressResult
    {
        private String MESSAGE;
        private String RETCODE;
        private String TTLREC;

        public QueryAddressResult()
        {
        }

        public void setRETCODE(String retcode)
        {
            this.RETCODE = retcode;
        }

        /**
         * The code is stored as text and converted to long by StrConvertTool on every call, which
         * is why the setter takes a String while the getter returns a long.
         */
        public long getRETCODE()
        {
            return StrConvertTool.strToLong(this.RETCODE);
        }

        public void setMessage(String message)
        {
            this.MESSAGE = message;
        }

        public String getMessage()
        {
            return this.MESSAGE;
        }

        public void setTTLREC(String ttlrec)
        {
            this.TTLREC = ttlrec;
        }

        /**
         * TTLREC is handed back as raw text with no numeric conversion.
         */
        public String getTTLREC()
        {
            return this.TTLREC;
        }
    }

    public class QueryAddressResultList
    {
        /**
         * setRecList stores the caller's own list reference and getRecList returns that same
         * reference, so a later change to that list shows up here.
         */
        private ArrayList<QueryAddressRepVO.QueryAddressRec> REC;

        public QueryAddressResultList()
        {
        }

        public void setRecList(ArrayList<QueryAddressRepVO.QueryAddressRec> recList)
        {
            this.REC = recList;
        }

        public ArrayList<QueryAddressRepVO.QueryAddressRec> getRecList()
        {
            return this.REC;
        }
    }

    /**
     * Being static lets CREATOR build a record from a Parcel with no enclosing reply object.
     */
    public static class QueryAddressRec implements Parcelable {
        /**
         * Android's Parcelable mechanism looks up this static CREATOR to rebuild records.
         * createFromParcel delegates to the protected Parcel constructor, and newArray only
         * allocates an array of nulls of the given size.
         */
        public static final Creator<QueryAddressRec> CREATOR = new Creator<QueryAddressRec>() {
            public QueryAddressRec createFromParcel(Parcel source) {
                return new QueryAddressRepVO.QueryAddressRec(source);
            }

            public QueryAddressRec[] newArray(int size) {
                return new QueryAddressRepVO.QueryAddressRec[size];
            }
        };
        /**
         * ADDRESS holds what setDetail stores and ADDRESS_R holds what setAddress stores, so the
         * getter names do not match the field names.
         */
        private String ADDRESS;
        private String ADDRESS_ID;
        private String ADDRESS_R;
        private String ISUP;
        private String NAME;
        private String PHONE;
        private String POSTCODE;

        public void setAddressID(String addressID)
        {
            this.ADDRESS_ID = addressID;
        }

        public String getAddressID() {
            return this.ADDRESS_ID;
        }

        public void setAddress(String address)
        {
            this.ADDRESS_R = address;
        }
        public String getAddress() {
            return this.ADDRESS_R;
        }
        /**
         * Returns "" when ADDRESS_R is null and otherwise the same text with every hyphen removed,
         * e.g. "A-B-C" becomes "ABC". getAddress still returns the hyphenated form.
         */
        public String getFormatAddress(){
            return ADDRESS_R == null ? "" : ADDRESS_R.replace("-", "");
        }

        public void setDetail(String detail)
        {
            this.ADDRESS = detail;
        }

        public String getDetail()
        {
            return this.ADDRESS;
        }

        public void setName(String name)
        {
            this.NAME = name;
        }

        public String getName()
        {
            return this.NAME;
        }

        public void setPostcode(String postcode)
        {
            this.POSTCODE = postcode;
        }

        public String getPostcode()
        {
            return this.POSTCODE;
        }

        public void setPhone(String phone)
        {
            this.PHONE = phone;
        }

        public String getPhone()
        {
            return this.PHONE;
        }

        public void setIsDefault(String isDefault)
        {
            this.ISUP = isDefault;
        }

        public String getIsDefault()
        {
            return this.ISUP;
        }

        public int describeContents()
        {
            // Returning 0 declares that the parcel holds no special contents such as file
            // descriptors.
            return 0;
        }

        /**
         * Joins the hyphen-free address and the detail with no separator between them. A null
         * ADDRESS appends the text "null", as Java string concatenation does.
         */
        public String toString()
        {
            return getFormatAddress() + this.ADDRESS;
        }

        /**
         * Writes seven strings in a fixed order that the Parcel constructor reads back in the same
         * order. Adding or reordering a field means changing both places identically, or values
         * land in the wrong fields. flags is not used.
         */
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.ADDRESS_ID);
            dest.writeString(this.ADDRESS_R);
            dest.writeString(this.ADDRESS);
            dest.writeString(this.NAME);
            dest.writeString(this.POSTCODE);
            dest.writeString(this.PHONE);
            dest.writeString(this.ISUP);
        }

        public QueryAddressRec()
        {
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel wrote them: ADDRESS_ID,
         * ADDRESS_R, ADDRESS, NAME, POSTCODE, PHONE, ISUP.
         */
        protected QueryAddressRec(Parcel in)
        {
            this.ADDRESS_ID = in.readString();
            this.ADDRESS_R = in.readString();
            this.ADDRESS = in.readString();
            this.NAME = in.readString();
            this.POSTCODE = in.readString();
            this.PHONE = in.readString();
            this.ISUP = in.readString();
        }
    }
}
