/*
 * Holds the decoded member-market response: RESULT carries the return code, message and update
 * time, and RESULTLIST holds MemberInfo records. MemberInfo implements Parcelable so a record can
 * be passed between Android components: writeToParcel writes twelve values in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Records
 * also sort by their sort number through compareTo.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import android.os.Parcel;
import android.os.Parcelable;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 获取会员市场信息 response参数对象
 * 
 *
 */
public class MemberResponseVO extends RepVO {

	private MemberResult RESULT;
	private MemberResultList RESULTLIST;

	public MemberResult getResult() {
		return RESULT;
	}

	public MemberResultList getResultList() {
		return RESULTLIST;
	}

	public class MemberResultList {

		private ArrayList<MemberInfo> REC;

		public ArrayList<MemberInfo> getRecords() {
			return REC;
		}
	}

	/**
	 * Static, unlike the other nested classes, so CREATOR can build instances without an enclosing
	 * MemberResponseVO.
	 */
	public static class MemberInfo implements Comparable<MemberInfo>, Parcelable {
		/**
		 * 会员编号
		 */
		private String BH;
		/**
		 * 会员名称
		 */
		private String MC;
		/**
		 * 会员图标
		 */
		private String TB;
		/**
		 * 是否在首页显示市场
		 */
		private String SFZS;
		/**
		 * 状态 启用(1),禁用(0)
		 */
		private String ZT;
		/**
		 * 排序号
		 */
		private String PXH;
		/**
		 * 首页市场编号
		 */
		private String SCBH;
		/**
		 * 会员全称
		 */
		private String QC;
		/**
		 * 标题
		 */
		private String BT;
		/**
		 * 介绍地址
		 */
		private String JSDZ;
		/**
		 * 分数
		 */
		private double score;
		/**
		 * 信用图片地址
		 */
		private String XCTPDZ;

		public int getMemberID() {
			return StrConvertTool.strToInt(BH);
		}

		public String getName() {
			return MC;
		}

		public String getLogo() {
			return TB;
		}

		public String getState() {
			return ZT;
		}

		public void setState(String state) {
			ZT = state;
		}

		/**
		 * PXH is parsed with strToInt on each call and drives both compareTo and the parcel copy.
		 */
		public int getSort() {
			return StrConvertTool.strToInt(PXH);
		}

		public void setMemberID(int marketID) {
			this.BH = String.valueOf(marketID);
		}

		public void setMemberName(String marketName) {
			this.MC = marketName;
		}

		/**
		 * 是否首页显示
		 */
		public String getIsShow() {
			return SFZS;
		}

		public void setIsShow(String isShow) {
			this.SFZS = isShow;
		}

		public String getMarketIds() {
			return SCBH;
		}

		public void setMarketIds(String marketIds) {
			this.SCBH = marketIds;
		}

		public String getFullName() {
			return QC;
		}
		
		public String getTitle() {
			return BT;
		}
		
		
		
		public String getInfoURL() {
			return JSDZ;
		}
		
		
		/**
		 * Passes score and 1 to StrConvertTool.fmtDoublen and parses the returned text with
		 * Float.parseFloat, so that text must be a plain number or parseFloat throws
		 * NumberFormatException.
		 */
		public float getScore() {
			return Float.parseFloat(StrConvertTool.fmtDoublen(score, 1));
		}

		/**
		 * Takes text and stores it as a double through strToDouble, while the Parcel constructor
		 * stores a float read directly.
		 */
		public void setScore(String score) {
			this.score = StrConvertTool.strToDouble(score);
		}

		public String getXCTPDZ() {
			return XCTPDZ;
		}

		public void setXCTPDZ(String XCTPDZ){
			this.XCTPDZ = XCTPDZ;
		}
		/**
		 * Example: sort 2 comes before sort 9, and two records with sort 4 compare as 0.
		 */
		@Override
		public int compareTo(MemberInfo another) {
			// Returns 0 for equal sort numbers, as the compareTo contract requires.
			int mine = this.getSort();
			int theirs = another.getSort();
			return mine < theirs ? -1 : (mine == theirs ? 0 : 1);
		}

		@Override
		public String toString() {
			return "MemberInfo [BH=" + BH + ", MC=" + MC + ", TB=" + TB + ", ZT=" + ZT + ", PXH=" + PXH + ", SFZS="
					+ SFZS + ", SCBH=" + SCBH + ", QC=" + QC + ", BT=" + BT + ", JSDZ=" + JSDZ + ", score=" + score
					+ "]";
		}

		/**
		 * No file descriptors are written, so no content flags are set.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes through the getters, so BH and PXH go out as ints parsed from their text and
		 * score as the float from getScore. Any change to this order must be matched in
		 * MemberInfo(Parcel), or every later read is shifted.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(getMemberID());
			dest.writeString(getName());
			dest.writeString(getLogo());
			dest.writeString(getState());
			dest.writeString(getIsShow());
			dest.writeInt(getSort());
			dest.writeString(getMarketIds());
			dest.writeString(getFullName());
			dest.writeString(getTitle());
			dest.writeString(getInfoURL());
			dest.writeFloat(getScore());
			dest.writeString(getXCTPDZ());

		}
		
		/**
		 * Parcel readInt() 方法: 从 Parcel 中读取下一个 32- 位的有符号整数。 String readString() 方法: 从
		 * Parcel 中读取一个字符串。 void writeString(String val) :将指定的字符串值 val 写入到
		 * Parcel。
		 */
		public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
			@Override
			public MemberInfo[] newArray(int size) {
				return new MemberInfo[size];
			}

			@Override
			public MemberInfo createFromParcel(Parcel source) {
				return new MemberInfo(source);
			}
		};
		
		/**
		 * Leaves every string null and score at 0.
		 */
		public MemberInfo() {
			super();
		}

		/**
		 * Reads fields in the same order writeToParcel wrote them.
		 */
		public MemberInfo(Parcel parcel) {
			super();
			setMemberID(parcel.readInt());
			setMemberName(parcel.readString());
			TB = parcel.readString();
			setState(parcel.readString());
			setIsShow(parcel.readString());
			// Stores the text of the int read, not the original PXH text.
			PXH = String.valueOf(parcel.readInt());
			SCBH = parcel.readString();
			QC= parcel.readString();
			BT = parcel.readString();
			JSDZ = parcel.readString();
			// The float read is widened to double; it holds the value getScore produced at write
			// time, not the original score.
			score = parcel.readFloat();
			XCTPDZ = parcel.readString();
		}
	}

	public class MemberResult {
		/**
		 * 错误码:0成功，非0失败
		 */
		private String RETCODE;
		/**
		 * 错误信息描述
		 */
		private String MESSAGE;
		/**
		 * 更新时间
		 */
		private String GXSJ;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		/**
		 * GXSJ is parsed to long on each call.
		 */
		public long getUpTime() {
			return StrConvertTool.strToLong(GXSJ);
		}
	}

}
