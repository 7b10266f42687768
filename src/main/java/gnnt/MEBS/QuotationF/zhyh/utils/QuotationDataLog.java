/*
 * Subclass of GnntLog that adds no members of its own.
 */
package gnnt.MEBS.QuotationF.zhyh.utils;

import gnnt.MEBS.gnntUtil.log.GnntLog;

public class QuotationDataLog extends GnntLog{
}
