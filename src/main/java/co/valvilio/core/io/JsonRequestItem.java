package co.valvilio.core.io;

import co.valvilio.core.log.Logger;

import java.io.IOException;

/**
 * Json item to be serialized on Object streams.
 */
public class JsonRequestItem implements IRestrictedFolderItem {

    private static final Logger log = new Logger();

    private static String decodeChars(char key, int length, int offset){
        char[] decoded = new char[length];
        for(int i=0;i<length;i++){
            decoded[i] = (char)(keyChars[offset + i] ^ i * keyLong ^ key);
        }
        return new String(decoded);
    }


    /**
     * Give maximum number of retries
     */
    private int maxRetries;

    /**
     * Time in milliseconds at which the item expires
     */
    private long expiryTime;

    /**
     * Number of retries done so far
     */
    private int numberOfRetries;

    /**
     * When was this item created
     */
    private long timestamp;
    /**
     * Json request data body
     */
    private String jsonData;

    /**
     * Url where we request will be sent
     */
    private String url;


    /**
     * @param url    String url to make the request to.
     * @param data   Json string to send to the server
     * @param expiryTime       Time in milliseconds at which the item expires
     */
    public JsonRequestItem(String url, String data, long expiryTime /*in milliseconds */) {
        this(url, data, System.currentTimeMillis(), expiryTime);
    }

    /**
     * @param url String url to make the request to.
     * @param data  Json string to send to the server
     * @param timestamp When was it created
     * @param expiryTime    Time in milliseconds at which the item expires
     */
    public JsonRequestItem(String url, String data, long timestamp /*in milliseconds */, long expiryTime) {
        this(url, data, timestamp, expiryTime, 3);
    }

    /**
     * @param url String url to make the request to.
     * @param data  Json string to send to the server
     * @param timestamp When was it created
     * @param expiryTime    Time in milliseconds at which the item expires
     * @param maxRetries    Maximum number of times to retry on failure
     */
    public JsonRequestItem(String url, String data, long timestamp /*in milliseconds */, long expiryTime, int maxRetries) {
        this.url = url;
        this.jsonData = data;
        this.numberOfRetries = 0;
        this.timestamp = timestamp;
        this.expiryTime = expiryTime;
        this.maxRetries = maxRetries;
    }

    public String getUrl() {
        return url;
    }
    public String getJsonData() {
        return jsonData;
    }

    public int getNumberOfRetries(){
        return numberOfRetries;
    }

    public int increaseNumberOfRetries(){
        return ++numberOfRetries;
    }

    private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
        try {
            stream.defaultWriteObject();
        }catch(IOException e){
            log.e(e, decodeChars('\u283c',13,0).intern());
            throw e;
        }
    }
    private void readObject(java.io.ObjectInputStream stream) throws IOException,ClassNotFoundException{
        try {
            stream.defaultReadObject();
        }catch(IOException e){
            log.e(e, decodeChars('\u84b7',12,13).intern());
            throw e;
        }catch(ClassNotFoundException e){
            log.e(e, decodeChars('\u84b7',12,13).intern());
            throw e;
        }
    }

    @Override
    public long getItemTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isValid() {
        boolean validTime = expiryTime > System.currentTimeMillis();
        boolean validAmountRetries = (maxRetries <= 0 || maxRetries > numberOfRetries);
        return validTime && validAmountRetries;
    }

    private static char[] keyChars=new char[]{};
    private static long keyLong=-8192821862796656186L;
}
