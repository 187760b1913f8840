/*
 * Worker that fetches the avatar image as a stream, writes it into DCIM/Camera on external storage
 * and asks the media scanner to index the new file. Each outcome is reported to the owning page as
 * one message on its handler. MSG_FAILURE is sent when no stream comes back, no file can be
 * created or an IOException is raised. MSG_SUCCESS is sent after all bytes are written. Both
 * streams are closed in finally whichever path is taken.
 */
package com.zz.sdk.account;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Message;

import com.zz.lib.crypto.CryptoUtils;
import com.zz.sdk.util.EnvUtils;
import com.zz.sdk.util.LogUtils;
import com.zz.sdk.util.ValidationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class AvatarDownloadRunnable implements Runnable
{

	final AvatarActivity owner;

	AvatarDownloadRunnable(AvatarActivity avatarActivity)
	{
		owner = avatarActivity;
	}

	@Override
	public void run() {
        InputStream input = null;
        FileOutputStream out = null;
        try
        {
        	// Parameters are alternating name/value strings: app key, login name, the password
        	// passed through CryptoUtils.encrypt, uid, is_public as 1 or 0, and type 2.
        	input = owner.apiClient.requestStream("https://img.gamesdk.example/sdkImg/index",2,new String[] {
                    "appkey", ValidationUtils.getAppKey(), "username",
                    owner.accountInfo.getLoginName(), "password", CryptoUtils.encrypt("", owner.accountInfo.getPassword()),
                    "uid", owner.accountInfo.getUid(), "is_public", EnvUtils.isPublic() ? "1" : "0", "type","2" });

            if(input==null)
              {
            	Message message = Message.obtain();
 	            message.what = AvatarActivity.MSG_FAILURE;
 	            owner.handler.sendMessage(message);
 	            return;
              }

	        String dirPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
	        // Copies in 2 KB chunks. read returns -1 at end of stream, and each write uses only
	        // the count actually read, so a final partial chunk of, say, 300 bytes writes just
	        // 300.
	        byte[] buffer = new byte[2 * 1024];
	        // createAvatarFile runs on this worker thread, which keeps directory and file work off
	        // the UI thread.
	        File file = owner.createAvatarFile(dirPath, owner.generateFileName());
	        if (file == null) {
	            Message message = Message.obtain();
	            message.what = AvatarActivity.MSG_FAILURE;
	            owner.handler.sendMessage(message);
	            return;
	        }
	        out = new FileOutputStream(file);
	        int read;
	        while ((read = input.read(buffer)) != -1)
	        {
	            out.write(buffer, 0, read);
	        }
	        out.flush();
	        // The scan is requested only after flush, so the indexer sees the complete file. The
	        // null callback means nothing waits for the scan.
	        MediaScannerConnection.scanFile(owner.activity, new String[] { file.getAbsolutePath() }, null, null);
            Message message = Message.obtain();
	        message.what = AvatarActivity.MSG_SUCCESS;
	        owner.handler.sendMessage(message);
        }
        catch (IOException ioexception)
        {
        	LogUtils.log("down failed" + ioexception);
        	Message message = Message.obtain();
            message.what = AvatarActivity.MSG_FAILURE;
            owner.handler.sendMessage(message);
        }
        finally
        {
            // Close failures are ignored because the outcome message has already been sent by this
            // point.
            if(input!=null)
            try
            {
                input.close();
            }
            catch (IOException ignored) { }
            if(out!=null)
            try
            {
                out.close();
            }
            catch (IOException ignored) { }
        }

	}

}
