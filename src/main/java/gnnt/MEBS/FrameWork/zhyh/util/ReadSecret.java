/*
 * Stores a fixed JSON secret string in the MemoryData singleton; the context is unused.
 */
package gnnt.MEBS.FrameWork.zhyh.util;

import android.content.Context;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;

public class ReadSecret {

    public static void readSecret(Context context) {
        MemoryData.getInstance().setSecret("[{\"marketID\":\"2\",\"a\":0,\"b\":0}]");
   }
}
