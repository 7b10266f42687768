/*
 * Fills a ranking list in which each row shows a market's logo, name, current price, state in
 * brackets, trade count and trade amount. Each row also shows a change figure whose colour signals
 * direction. Rows come from RankingLVItem holders, which carry every value as text except the ID
 * and the isRange flag. isRange decides whether the change is parsed and coloured or shown as a
 * plain dash. Rows are recycled, so getView sets every colour, text and divider visibility on each
 * call.
 */
package gnnt.MEBS.FrameWork.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class IssueRankingListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Used as given and read on each call, so changes show after the adapter is refreshed.
	 */
	private ArrayList<RankingLVItem> rankingLVItems;

	private GnntImageLoader mImageLoader;
	private ImageLoaderOptions mOptions;
	private String mFileUrl;

	 public IssueRankingListAdapter(Context context, ArrayList<RankingLVItem> rankingLVItems) {
	  this.context = context;
	  this.rankingLVItems = rankingLVItems;
	  mImageLoader = GnntImageLoader.getInstance();
	  // Logos are cached on disk and default_logo shows until a logo has loaded.
	  mOptions = new ImageLoaderOptions(context);
	  mOptions.setCacheOnDisk(true);
	  mOptions.setDefaultImageRes(R.drawable.default_logo);
	  mFileUrl = MemoryData.getInstance().getZyhFileServiceURL();
	 }

	 @Override
	 public int getCount() {
	  return rankingLVItems.size();
	 }

	 @Override
	 public RankingLVItem getItem(int position) {
	  return rankingLVItems.get(position);
	 }

	 @Override
	 public long getItemId(int position) {
	  return position;
	 }

	 @Override
	 public View getView(int position, View v, ViewGroup parent) {
	  // A recycled row keeps the colours and divider state of its last item, which is why each
	  // branch below sets them all again.
	  if (v == null) {
	   v = LayoutInflater.from(context).inflate(R.layout.item_issue_rankinglist_list, parent, false);
	  }
	  ImageView ivMarketIcon = (ImageView) v.findViewById(R.id.iv_market_logo);
	  TextView tvMarketName = (TextView) v.findViewById(R.id.tv_market_name);
	  TextView tvMarketValue = (TextView) v.findViewById(R.id.tv_market_value);
	  TextView tvRange = (TextView) v.findViewById(R.id.tv_range);
	  TextView tvState = (TextView) v.findViewById(R.id.tv_state);
	  TextView tvTradeAmountLable = (TextView) v.findViewById(R.id.tv_trade_amount_lable);
	  TextView tvTradeCount = (TextView) v.findViewById(R.id.tv_trade_count);
	  TextView tvTradeAmount = (TextView) v.findViewById(R.id.tv_trade_amount);

	  RankingLVItem rankingLVItem = rankingLVItems.get(position);
	  //显示logo
	  mImageLoader.displayImage(ivMarketIcon, mFileUrl + rankingLVItem.getMarketIcon(), mOptions);
	  tvMarketName.setText(rankingLVItem.getMarketName());
	  // Without a range, the change shows as -- and the range, amount label and amount are set to
	  // black.
	  if (!rankingLVItem.getIsRange()) {
	   //不显示涨跌幅
	   tvRange.setText("--");
	   tvRange.setTextColor(context.getResources().getColor(R.color.black));
	   tvTradeAmountLable.setTextColor(context.getResources().getColor(R.color.black));
	   tvTradeAmount.setTextColor(context.getResources().getColor(R.color.black));
	  } else {
	   //涨跌幅字体设置不同颜色
	   Double dRange = Double.parseDouble(rankingLVItem.getRange());
	   if (dRange > 0) {
	    tvRange.setTextColor(context.getResources().getColor(R.color.red));
	    tvTradeAmountLable.setTextColor(context.getResources().getColor(R.color.red));
	    tvTradeAmount.setTextColor(context.getResources().getColor(R.color.red));
	   } else if (dRange < 0) {
	    tvRange.setTextColor(context.getResources().getColor(R.color.green));
	    tvTradeAmountLable.setTextColor(context.getResources().getColor(R.color.green));
	    tvTradeAmount.setTextColor(context.getResources().getColor(R.color.green));
	   } else {
	    tvRange.setTextColor(context.getResources().getColor(R.color.black));
	    tvTradeAmountLable.setTextColor(context.getResources().getColor(R.color.black));
	    tvTradeAmount.setTextColor(context.getResources().getColor(R.color.black));
	   }
	   // The stored value is a fraction shown as a percentage: a range of 0.0123 becomes 1.23
	   // before StrConvertTool formats it and % is appended.
	   String value = StrConvertTool.fmtDouble2WithoutSparator(dRange * 100);
	   tvRange.setText(value + "%");
	  }

	  tvMarketValue.setText(rankingLVItem.getMarketValue());
	  tvState.setText("[" + rankingLVItem.getState() + "]");
	  // Concatenating with an empty string turns the values into display text, so a null value
	  // shows as null.
	  tvTradeAmount.setText("" + rankingLVItem.getTradeAmount());
	  tvTradeCount.setText("" + rankingLVItem.getTradeCount());

	  View viewDivider = v.findViewById(R.id.viewDivider);
	  // The last row hides its divider; every other row shows it.
	  if (position == getCount() - 1) {
	   viewDivider.setVisibility(View.GONE);
	  } else {
	   viewDivider.setVisibility(View.VISIBLE);
	  }
	  return v;
	 }

	 /**
	  * Plain holder for one row's values. Price, change, amount, count and state are kept as
	  * strings and shown as they are, except the change, which getView parses.
	  */
	 public static class RankingLVItem {
	  /** 行情ID */
	  private int marketId;
	  /** 品种名称 */
	  private String marketName;
	  /** 现价 */
	  private String marketValue;
	  /** 涨跌值 */
	  private String range;
	  /** 成交金额 */
	  private String tradeAmount;
	  /** 成交数量 */
	  private String tradeCount;
	  /** 品种状态 */
	  private String state;
	  /** 品种图标 */
	  private String marketIcon;
	  /** 是否显示涨跌幅及涨跌幅显示颜色 */
	  private boolean isRange;
	  public int getMarketId() {
	   return marketId;
	  }
	  public void setMarketId(int marketId) {
	   this.marketId = marketId;
	  }
	  public String getMarketName() {
	   return marketName;
	  }
	  public void setMarketName(String marketName) {
	   this.marketName = marketName;
	  }
	  public String getMarketValue() {
	   return marketValue;
	  }
	  public void setMarketValue(String marketValue) {
	   this.marketValue = marketValue;
	  }
	  public String getRange() {
	   return range;
	  }
	  public void setRange(String range) {
	   this.range = range;
	  }
	  public String getTradeAmount() {
	   return tradeAmount;
	  }
	  public void setTradeAmount(String tradeAmount) {
	   this.tradeAmount = tradeAmount;
	  }
	  public String getTradeCount() {
	   return tradeCount;
	  }
	  /**
	   * The setter is spelled setTradecount, while its getter is getTradeCount.
	   */
	  public void setTradecount(String tradecount) {
	   this.tradeCount = tradecount;
	  }
	  public String getState() {
	   return state;
	  }
	  public void setState(String status) {
	   this.state = status;
	  }
	  public String getMarketIcon() {
	   return marketIcon;
	  }
	  public void setMarketIcon(String marketIcon) {
	   this.marketIcon = marketIcon;
	  }
	  public boolean getIsRange() {
	   return isRange;
	  }
	  public void setIsRange(boolean isRange) {
	   this.isRange = isRange;
	  }
	  @Override
	  public String toString() {
	   return "RankingLVItem->MarketInfo [ID=" + marketId + ", NAME=" + marketName + ", LOGO=" + marketIcon
	     + ", marketValue" + marketValue + ", Arange=" + range + ", state=" + state + ", tradeAmount"
	     + tradeAmount + ",  tradeCount" + tradeCount + "]";
	  }
	 }
}
