/*
 * Reads the quotation socket in a loop on its own thread. It waits in 500 ms steps until the
 * service has a socket, reads one command byte, lets ResponseVO.getResponseVO decode the rest from
 * the same stream, and passes any non-null result to handleReceiveResponse. Any read or decode
 * failure closes the reader and drops the service's socket, so the next pass reconnects through
 * getSocket.
 */
package gnnt.MEBS.QuotationF.zhyh.service;

import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * 接收线程:负责行情数据的接收分发
 *
 */
public class ReceiveThread extends Thread {
	
	private String tag = getClass().getName();
	
	/** 终止标识，为true时循环退出 **/
	private volatile boolean stop = false;

	private QuotationConnectionService mService;

	/**
	 * Static, so it is shared across instances; it is updated with the time of each command byte
	 * read.
	 */
	public static long LastReceiveTime = System.currentTimeMillis();
	
	public ReceiveThread(QuotationConnectionService quotationService) {
		mService =quotationService;
	}
	
	public void pleaseStop() {
		GnntLog.d(tag, "stop ReceiveThread");
		stop = true;
		try {
			// The interrupt wakes the 500 ms sleep. A blocking java.net socket read is not woken
			// by an interrupt; it ends at the read timeout or when the socket closes.
			this.interrupt();
		} catch (Exception e) {
		}
	}

	@Override
	public void run() {
		
		DataInputStream reader = null;
		byte cmd; //指令
		ResponseVO response;
		
		while (!stop) {
			if(mService.getSocket() == null){
				// Resetting the reader makes sure a new socket gets its own stream rather than one
				// wrapping a closed socket.
				reader = null;
				try{
					sleep(500);
				}catch(InterruptedException ex){
					continue;
				}
				continue;
			}
			try{
				if (reader == null) {
					reader = new DataInputStream(new BufferedInputStream(mService.getSocket().getInputStream()));
				}
				
				cmd =reader.readByte();
				
				LastReceiveTime = System.currentTimeMillis();
				
				if(cmd != -1){
					GnntLog.d(tag, "Receive cmd: "+cmd);
				}
				
				response = ResponseVO.getResponseVO(cmd,reader);
				processResponseVO(response);
			}catch(EOFException e){
				e.printStackTrace();
				
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e1) {
						
					}
					reader = null;
				}
				
				GnntLog.e(tag, e.toString());
				
				mService.setSocket(null);
				
			}catch(Exception e){
				e.printStackTrace();
				
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e1) {
						
					}
					reader = null;
				}
				
				GnntLog.e(tag, e.toString());
				
				mService.setSocket(null);
			}
		}
		
		GnntLog.d(tag, "ReceiveThread Exit !");
	}
	
	private void processResponseVO(ResponseVO response){
		if (response != null) {
			mService.handleReceiveResponse(response);
		}
	}
}
