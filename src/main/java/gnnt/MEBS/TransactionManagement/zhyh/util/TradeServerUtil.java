/*
 * Picks a server URL for one trade mode from a queried server list and stores it on the
 * TradeModeVO. If any entry has type 0, a random entry from the whole list is used, rewritten for
 * M6 when needed. Otherwise only M6 mode "6" is handled: a random type-1 entry becomes the
 * communication URL, a random type-2 entry becomes the H5 URL, and the trade's bank style is set
 * to 1. The chosen communication URL is returned, or "" when the list is null or empty or none was
 * chosen.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.response.QueryTradeServerRepVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TradeServerUtil {
	
	public static String dealMultiTypeUrl(List<QueryTradeServerRepVO.ServerInfo> serverInfos,TradeModeVO tradeModeVO,TradeMangerExtVO tradeMangerExtVO,boolean isM6){
		String url = "";
    	if(serverInfos==null||serverInfos.size()==0) return url;
    		boolean isApp = false;
    		// A single type-0 entry is enough to switch to picking at random over the whole list,
    		// so the pick may land on an entry of any type.
    		for(QueryTradeServerRepVO.ServerInfo serverInfo:serverInfos){
    			if(serverInfo.getTRADETYPE() == 0){
    				isApp =true;
    				break;
    			}
    		}
    		if(isApp){
    			Random random = new Random();
			 	int index = random.nextInt(serverInfos.size());
			 	url = serverInfos.get(index).getTRADEURL();
			 	// For M6, IpUtil.splicingM6Url rewrites the URL using the mode ID before it is
			 	// stored. setHttpCommunicateMode receives false for M6 and true otherwise.
			 	if(isM6){
			 		url = IpUtil.splicingM6Url(tradeModeVO.getTradeModeId(), url);
			 	}
			 	if(isM6){
			 		tradeModeVO.setHttpCommunicateMode(url, false);
			 	}else{
			 		tradeModeVO.setHttpCommunicateMode(url, true);
			 	}
    		}else{
    			// With no type-0 entry, every case other than mode "6" under M6 leaves the mode
    			// unchanged and returns "".
    			if("6".equals(tradeModeVO.getTradeModeId()) && isM6){
    				// 类型1为客户端地址，类型2为H5地址
    				List<String> appUrls = new ArrayList<String>();
    				List<String> h5Urls = new ArrayList<String>();
    				for(QueryTradeServerRepVO.ServerInfo serverInfo:serverInfos){
    					if(serverInfo.getTRADETYPE() == 1){
    						appUrls.add(serverInfo.getTRADEURL());
    					}else if(serverInfo.getTRADETYPE() == 2){
    						h5Urls.add(serverInfo.getTRADEURL());
    					}
    				}
    				
    				Random random = new Random();
    				if(appUrls.size()>0){
    					// Only an app URL becomes the return value. With H5 entries alone, the H5
    					// URL is still set but "" is returned.
    					url = appUrls.get(random.nextInt(appUrls.size()));
    					tradeModeVO.setHttpCommunicateMode(url, false);
    				}
    				if(h5Urls.size()>0){
    					String h5url = h5Urls.get(random.nextInt(h5Urls.size()));
    					tradeModeVO.setH5Url(h5url);
    				}
    				// Bank style is set to 1 whenever this branch runs, even when no type-1 or
    				// type-2 entry exists.
    				tradeMangerExtVO.setM6BankStyle(1);
    			}
    		}
		return url;
	}

}
