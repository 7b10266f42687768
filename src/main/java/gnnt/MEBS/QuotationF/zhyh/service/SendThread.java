/*
 * Sends queued requests to the server from a background thread. Callers enqueue requests through
 * askForData, which keeps only the newest ten, while run takes them one at a time and writes each
 * to the socket held by the shared service. When the socket is missing, run waits; when a send
 * fails, run clears the socket. pleaseStop ends the loop, and run then closes any remaining
 * socket.
 */
package gnnt.MEBS.QuotationF.zhyh.service;

import gnnt.MEBS.QuotationF.zhyh.vo.request.RequestVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
* <p>Title: SendThread</p>
* <p>Description: 向服务器发送数据的线程</p>
*/
public class SendThread extends Thread
{
	private String tag = this.getClass().getName();
	private volatile boolean stop = false;
	private BlockingQueue<RequestVO> requestVOQueue=new LinkedBlockingQueue<RequestVO>();
	private QuotationConnectionService mService;

	public SendThread(QuotationConnectionService service)
	{
		mService = service;
	}
	
	//收到一个向服务器取数据的请求
	public synchronized void askForData(RequestVO requestVO) {
		//收到一个向服务器要数据的请求：1 加入队列，如果队列满，删除最老的一个，加入新的。
		requestVOQueue.offer(requestVO);
		int iBuf = 10;
		// With a cap of 10, offering an eleventh request removes the oldest one, so the queue
		// keeps the ten newest.
		while(requestVOQueue.size()>iBuf){
			try {
				requestVO=requestVOQueue.remove();
				GnntLog.w(tag, "remove requestVO "+(int)requestVO.getProtocolName());
			} catch (NoSuchElementException e) {
				GnntLog.w(tag, "remove requestVO error:"+e.getMessage());
			}
		}
	}

	public void run()
	{
		while(!stop){
			// Polls every 500 ms until the service provides a socket, so queued requests stay
			// waiting in the meantime.
			if (mService.getSocket() == null)
			{
				try
				{
					sleep(500);
					continue;
				}
				catch (InterruptedException e)
				{
					continue;
				}
			}
			//向Socket中发送数据
			try {
				// Blocks while the queue is empty; the interrupt from pleaseStop wakes it through
				// the general exception handler below.
				RequestVO requestVO=requestVOQueue.take();//没有数据则等待。
				GnntLog.d(tag, "Send cmd:"+(int)requestVO.getProtocolName());
				requestVO.sendRequest(mService.getSocket());
			} catch (IOException e1) {
				GnntLog.e(tag, e1.getMessage());
				// A null socket sends the loop back to the polling wait until a new socket is set.
				mService.setSocket(null);
			}catch (Exception e1) {
				GnntLog.e(tag, e1.toString());
				mService.setSocket(null);
			}
		}

		try
		{
			if (mService.getSocket() != null)
			{
				mService.getSocket().close();
				mService.setSocket(null);
			}
		}
		catch (IOException e)
		{
		}

		GnntLog.d(tag, "SendThread Exit !");
	}

	public void pleaseStop()
	{
		GnntLog.d(tag, "stop SendThread");
		stop = true;
		requestVOQueue.clear();
		try
		{
			this.interrupt();
		}
		catch (Exception e)
		{
		}
	}
}
