/*
 * Orders member entries by score from highest to lowest, so a sort puts the top score first; equal
 * scores compare as 0.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberResponseVO;

import java.util.Comparator;

public class MemberScoreCompare implements Comparator<MemberResponseVO.MemberInfo> {
	@Override
	public int compare(MemberResponseVO.MemberInfo lhs, MemberResponseVO.MemberInfo rhs) {
		return lhs.getScore() < rhs.getScore() ? 1 : (lhs.getScore() > rhs.getScore() ? -1 : 0);
	}
}
