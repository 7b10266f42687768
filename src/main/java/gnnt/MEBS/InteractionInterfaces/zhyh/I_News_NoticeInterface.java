package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.support.v4.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;

/**
 * 新闻公告
 * 
 */
public interface I_News_NoticeInterface {

    /**
     * 资讯
     * @return
     */
    public Fragment getNewsView(NewsNoticeVO newsNoticeVO, I_FrameworkInterface frameworkInterfaceDao);

    /**
     * 公告
     * @return
     */
    public Fragment getNoticeView(NewsNoticeVO newsNoticeVO, I_FrameworkInterface frameworkInterfaceDao);
}
