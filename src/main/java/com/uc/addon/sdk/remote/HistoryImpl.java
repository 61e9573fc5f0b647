/*
 * Gives addons access to browser history through the host. search sends a SimpleArg built from the
 * parameters and relays the reply to the caller's ValueCallback on the main thread. delete sends a
 * HistoryDeleteArg with no reply. Request names and error texts come from decodeString, which
 * unpacks int arrays into chars through BlockTransform.
 */
package com.uc.addon.sdk.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.addon.sdk.remote.protocol.HistoryDeleteArg;
import com.uc.addon.sdk.remote.protocol.HistorySearchParam;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IValueCallback$Stub;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.addon.sdk.remote.protocol.SimpleArgUtil;

import cipher.BlockTransform;

public class HistoryImpl extends RequestSender implements History {
  private static int[] keyTable = {};
  // 每两个int解密出四个字符
  private static String decodeString(int[] data,int length){
    char[] block = new char[4];
    // Each int yields two chars, so result holds twice as many chars as data; length then picks
    // how many to keep. data must have an even length because ints are read in pairs.
    char[] result = new char[data.length << 1];
    // Each call passes transformBlock its own copy of keyTable, not the shared array.
    int[] key = keyTable.clone();
    for(int i=0;i<data.length;i+=2){
      // The high 16 bits come first, then the low 16 bits. For example, 0x00410042 gives 0x0041
      // then 0x0042.
      block[0] = (char)(data[i]>>>16);
      block[1] = (char)(data[i]);
      block[2] = (char)(data[i+1]>>>16);
      block[3] = (char)(data[i+1]);
      BlockTransform.transformBlock(block,key);
      // The four chars land at i*2 through i*2+3; since i steps by 2, i = 2 writes slots 4 to 7.
      result[i<<1] = block[0];
      result[(i<<1)+1] = block[1];
      result[(i<<1)+2] = block[2];
      result[(i<<1)+3] = block[3];
    }

    return new String(result,0,length);
  }
  /**
   * The handler is bound to the main looper, so callbacks reach the caller on the UI thread
   * whatever thread the reply arrives on.
   */
  Handler handler = new Handler(Looper.getMainLooper());

    public HistoryImpl(IApp app) {
        super(app);
    }

  @Override
  public void search(HistorySearchParam param, final ValueCallback callback){
    if(param == null){
      DebugUtil.error(decodeString(new int[]{}, 44).intern());
    }
    if(callback == null){
      DebugUtil.error(decodeString(new int[]{}, 34).intern());
    }
    SimpleArg simpleArg = SimpleArgUtil.buildArg(param);
    sendRequest(decodeString(new int[]{}, 21).intern(), simpleArg, new IValueCallback$Stub(){
          // The reply bundle is unpacked on the thread that delivers it; only the callback itself
          // is posted to the main thread.
          @Override public void onReceiveValue(Bundle value){
            // arg is final so the posted Runnable can capture it.
            final SimpleArg arg = new SimpleArg();
            arg.fromBundle(value);
            handler.post(new Runnable(){
            @Override
            public void run() {  
              callback.onReceiveValue(arg.value);
            }
            });

          }
          
        });

  }

  @Override
  public void delete(String title, String url, int visitType){
    HistoryDeleteArg arg = new HistoryDeleteArg();
    arg.type = visitType;
    arg.url = url;
    arg.title = title;
    // No callback is passed, so the outcome of the delete is not reported back.
    sendRequest(decodeString(new int[]{}, 21).intern(), arg, null);
  }
    
}
