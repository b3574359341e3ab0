/*
 * Sends a local image file to a chat peer over XMPP file transfer and polls the transfer until it
 * finishes or a shared stop flag is cleared. The background step returns -1 when no transfer
 * manager is available or the file does not exist. Otherwise it returns 0 once sending and polling
 * end, even when an exception was caught.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

/**
 * 描述:图片文件传输的异步任务
 */
public class ReceiveImageTask extends AsyncTask<Void, Void, Integer> {
	private String peerId;
	private String filePath;
	/**
	 * Static, so all instances share it: setting it false stops the polling loop of any running
	 * task, and constructing a new task sets it back to true for all of them.
	 */
	public static boolean running = true;
	
	/**
	 * @param filePath 图片文件路径
	 * @param peerId 对方ID
	 */
	public ReceiveImageTask(String filePath,String peerId){
		this.filePath = filePath;
		this.peerId = peerId;
		running = true;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		// The chat manager is initialised before it is fetched; a null manager still ends the task
		// with -1.
		XmppConnectionManager.getInstance().initChatManager();
		FileTransferManager fileTransServer = XmppConnectionManager.getInstance().getChatManager();
		if (fileTransServer == null)
			return -1;
		
		File file = new File(filePath);
		if (!file.exists()) {
			return -1;
		}
		
		try {
			// 文件须发往对方在线的完整地址（带资源），发往裸地址会由服务器代答
			OutgoingFileTransfer fileTrans = fileTransServer.createOutgoingFileTransfer(XmppConnectionManager.getInstance()
					.getConnection().getRoster().getPresence(peerId).getFrom());
			fileTrans.sendFile(file, "recv img");
			// 每秒轮询一次传输状态，直到完成或被停止
			while (!fileTrans.isDone()&&running) {
				// Progress is logged only while the status is not error; the loop itself keeps
				// running until isDone() or the flag stops it.
				if(!fileTrans.getStatus().equals(FileTransfer.Status.error)){
					Logger.debug("SendFileTask", "status:"+fileTrans.getStatus()+"|progress:"+fileTrans.getProgress());
				}
				try {
					// An interrupted sleep is only printed, and polling continues.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}

}
