package unnamed;

import android.os.AsyncTask;

import java.io.File;

/**
 * 描述:图片文件传输的异步任务
 */
public class ReceiveImageTask extends AsyncTask<Void, Void, Integer> {
	private String peerId;
	private String filePath;
	public static boolean running = true;
	
	/**
	 * @param filePath 图片文件路径
	 * @param peerId 对方ID
	 */
	public ReceiveImageTask(String filePath,String peerId){
		this.filePath = filePath;
		this.peerId = peerId;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		ImClient.getInstance().initChatManager();
		FileTransferService fileTransServer = ImClient.getInstance().getChatManager();
		if (fileTransServer == null)
			return -1;
		
		File file = new File(filePath);
		if (!file.exists()) {
			return -1;
		}
		
		try {
			FileTransfer fileTrans = fileTransServer.createTransfer(ImClient.getInstance().getAccount().toBuilder()
					.setPeer(peerId)
					.build());
			fileTrans.sendFile(file, "recv img");
			// 每秒轮询一次传输状态，直到完成或被停止
			while (!fileTrans.isDone()&&running) {
				if(!fileTrans.getStatus().equals(TransferStatus.error)){
					Logger.debug("SendFileTask", "status:"+fileTrans.getStatus()+"|progress:"+fileTrans.getProgress());
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (TransferException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}

}
