/*
 * Hosts a two-page pager of rank lists, with a two-button radio group above it and an underline
 * image that slides under the tabs. Swiping the pager updates the indicator, checks the matching
 * radio button and moves the underline. Checking a radio button turns the pager and, once the
 * adapter has built both child fragments, hides one and shows the other in a child-manager
 * transaction. The pager and indicator live in static fields so other code can reach them through
 * the static getters. onDestroyView clears them only while they still belong to this instance's
 * view.
 */
package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.adapter.RanklistAdapter;
import gnnt.MEBS.FrameWork.zhyh.view.ViewPagerIndicator;

public class MainRanklistFragment extends BaseFragment {
	/**
	 * 新发/限竞（排行榜）
	 */
	public static ViewPager viewPager;
	/**
	 * onPageSelected keeps the indicator and tabs in step with the page, and onPageScrolled moves
	 * the underline as the drag progresses.
	 */
	private ViewPager.OnPageChangeListener rankOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			viewPagerIndicator.setCurrentIndex(position);
			// Only pages 0 and 1 have tabs, so any other position leaves the radio group as it is.
			switch (position) {
			case 0:
				rbIssue.setChecked(true);
				break;
			case 1:
				rbTimeBargain.setChecked(true);
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			int currentItem = arg0;
			// Maps the page index to a radio group child index: page 0 reads child 0, and any
			// other page n reads child n+1, so page 1 reads child 2 and child 1 is skipped.
			if (arg0 != 0) {
				currentItem = arg0 + 1;
			}
			RadioButton rbtn = (RadioButton) radioGroup.getChildAt(currentItem);

			/* 获得屏幕的像素点 */
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			/* red线本身的宽度 */
			int leftLineWidth = ivLine.getWidth();
			// For page 0 the margin ignores the scroll fraction arg1. With a 1080px screen it is
			// 1080/3 - 1080/10 = 360 - 108 = 252, added to the button's left edge.
			if (currentItem == 0) {
				/* 刚开始时的偏移量 */
				int leftMargin = (screenWidth / 3 - screenWidth / 10);
				LinearLayout.LayoutParams p = (android.widget.LinearLayout.LayoutParams) ivLine
						.getLayoutParams();
				/* RadioGroup的leftMargin+偏移量 */
				p.setMargins(rbtn.getLeft() + leftMargin, 0, 0, 0);
				ivLine.setLayoutParams(p);
			} else {
				/* 刚开始时的偏移量 */
				int leftMargin = (screenWidth / 4 - leftLineWidth / 2);
				/* 滚动过程中的偏移量 */
				int newOffsetX = (int) (screenWidth / 2 * arg1);
				// For later pages the underline is centred in a quarter of the screen and follows
				// the drag. With a 1080px screen, a 100px line and arg1 = 0.5, this gives 270 - 50
				// = 220 plus 540 * 0.5 = 270, so the left margin is the button's left + 490.
				LinearLayout.LayoutParams p = (android.widget.LinearLayout.LayoutParams) ivLine
						.getLayoutParams();
				/* RadioGroup的leftMargin+偏移量+滚动过程中的偏移量 */
				p.setMargins(rbtn.getLeft() + leftMargin + newOffsetX, 0, 0, 0);
				ivLine.setLayoutParams(p);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	public static ViewPagerIndicator viewPagerIndicator;

	/**
	 * Adapter built on the child fragment manager; its getFragmentList supplies the two fragments
	 * that the tab listener hides and shows.
	 */
	private RanklistAdapter rankAdapter;

	private RadioGroup radioGroup;
	private ImageView ivLine;
	private RadioButton rbIssue;
	private RadioButton rbTimeBargain;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main_ranklist, container,
				false);

		rbIssue = (RadioButton) view.findViewById(R.id.rdbtn_home_issue);
		rbTimeBargain = (RadioButton) view
				.findViewById(R.id.rdbtn_home_timebargin);

		viewPager = (ViewPager) view.findViewById(R.id.vp_home_rank);

		ivLine = (ImageView) view.findViewById(R.id.iv_line);

		viewPagerIndicator = (ViewPagerIndicator) view
				.findViewById(R.id.vpi_home_rank);

		radioGroup = (RadioGroup) view.findViewById(R.id.rg_home_ranklist);

		// 排行榜
		rankAdapter = new RanklistAdapter(getChildFragmentManager());
		// The adapter must be set before the listeners are wired, because checking a tab calls
		// setCurrentItem on this pager.
		viewPager.setAdapter(rankAdapter);

		viewPager.setOnPageChangeListener(rankOnPageChangeListener);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The list may be null, or may hold fewer than two fragments, before the pages are
				// created; in that case only the pager moves.
				SparseArray<RanklistTop5Fragment> fragmentSA = rankAdapter
						.getFragmentList();
				// These defaults apply only if checkedId matches neither tab, and then page 1
				// would be shown.
				int hidePosition = 0, showPosition = 1;

				// The transaction goes to the child manager, which the adapter was built on.
				FragmentTransaction ft = getChildFragmentManager()
						.beginTransaction();

				switch (checkedId) {
				case R.id.rdbtn_home_issue:
					viewPager.setCurrentItem(0);
					showPosition = 0;
					hidePosition = 1;
					break;
				case R.id.rdbtn_home_timebargin:
					viewPager.setCurrentItem(1);
					showPosition = 1;
					hidePosition = 0;
					break;
				}

				// The transaction is committed only when both fragments exist; otherwise it is
				// begun and then dropped.
				if (fragmentSA != null && fragmentSA.size() == 2) {
					ft.hide(fragmentSA.get(hidePosition));
					ft.show(fragmentSA.get(showPosition));
					ft.commit();
				}

			}
		});

		// Checking the first tab runs the listener above, which sets the pager to page 0. The
		// listener must therefore already be registered at this point.
		rbIssue.setChecked(true);
		// The indicator is built for exactly two pages, matching the two tabs.
		initRankIndicator(2);

		/* 获得屏幕的像素点 */
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		/* 获得刚开始时的RadioButton */
		RadioButton rbtn = (RadioButton) radioGroup.getChildAt(0);
		DisplayMetrics dms = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dms);

		int widths = dm.widthPixels;
		// Same starting offset as page 0 in onPageScrolled, so the underline does not jump when
		// the first scroll callback arrives.
		int leftMargins = (widths / 3 - widths / 10);
		LinearLayout.LayoutParams ps = (android.widget.LinearLayout.LayoutParams) ivLine
				.getLayoutParams();
		/* RadioGroup的leftMargin+偏移量 */
		ps.setMargins(rbtn.getLeft() + leftMargins, 0, 0, 0);
		ivLine.setLayoutParams(ps);

		return view;
	}

	/**
	 * 初始化排行榜指示器
	 * 
	 * @param size
	 */
	private static void initRankIndicator(int size) {
		// Works through the static field, so it must run only after viewPagerIndicator has been
		// assigned in onCreateView.
		viewPagerIndicator.initIndicator(size);
		viewPagerIndicator.setCurrentIndex(0);
	}

	/**
	 * Returns null before any onCreateView, and after onDestroyView has cleared the field.
	 */
	public static ViewPager getRankPager() {
		return viewPager;
	}

	public static View getRankIndicator() {
		return viewPagerIndicator;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The identity check stops a teardown of an older instance from clearing the pager and
		// indicator set by a newer instance.
		if (view != null && viewPager == view.findViewById(R.id.vp_home_rank)) {
			viewPager = null;
			viewPagerIndicator = null;
		}
	}
	
}
