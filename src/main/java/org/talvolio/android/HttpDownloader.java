/*
 * Issues HTTP GET or POST requests through Apache HttpClient with the session's User-Agent, either
 * saving the body to a file or keeping it as text for getBody. Both paths treat a status above
 * 399, a missing entity or any exception as failure and return false. While reading, they call
 * updateProgress at intervals of about a hundredth of the declared content length, moving the
 * shared TalvoLio.progressBar relative to the position captured in the constructor.
 */
package org.talvolio.android;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs HTTP GET or POST requests and moves TalvoLio.progressBar forward, from its position at
 * construction, by up to progressHeight.
 */
public final class HttpDownloader {
    private String textResponse;
    private int progressHeight;
    private int chunkNumber;
    private int cursorPosition;

    public HttpDownloader(int progressHeight) {
        textResponse="";
        progressHeight=100;
        chunkNumber=100;
        // Progress is added to this captured position, so the bar should not be moved by other
        // code between construction and the request.
        cursorPosition=TalvoLio.progressBar.getProgress();
        this.progressHeight=progressHeight;
    }
    
    private static int ceilDiv(long a, long b) {
        // Rounds the quotient up: ceilDiv(250, 100) is 3 and ceilDiv(200, 100) is 2; a zero
        // divisor throws ArithmeticException from the long division.
        return (int) ((((double) a / b) > (a / b)) ? (1 + a / b) : (a / b));
    }
    
    private void updateProgress(int percentage) {
        // e.g. a start of 20 with progressHeight 100 and 37 percent sets the bar to 57.
        int thePosition = cursorPosition + ceilDiv(progressHeight * percentage, 100);
        if (thePosition > 0) 
            TalvoLio.progressBar.setProgress(thePosition);
    }

    public final String getBody() {
        return textResponse;
    }

    public final boolean downloadToFile(String url, File file) { //return true if succeeded
        HttpEntity httpEntity;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("User-Agent", SessionConfig.userAgent);
            HttpResponse response = httpClient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any 4xx or 5xx status is a failure; lower codes go on to read the body.
            if (statusCode > 399) {
                Log.d(getClass().getName(), "retCode: " + statusCode);
                return false;
            }

            httpEntity = response.getEntity();
            
            if (httpEntity != null) {
                inputStream = httpEntity.getContent();
            } else {
                return false;
            }

            long totalSize = httpEntity.getContentLength();
            fos = new FileOutputStream(file);
            long chunkSize = ceilDiv((int)totalSize, chunkNumber);
            // The threshold is rounded down to a multiple of the 128-byte buffer: 100000 bytes
            // give chunkSize 1000 and threshold 896, so updates fall at 896, 1792 and so on, the
            // first reporting ceilDiv(89600, 100000) = 1 percent.
            long chunkThreshold  = chunkSize - chunkSize % 128;
            long nextUpdateAt = chunkThreshold;
            byte[] buffer = new byte[128];
            int totalRead = 0;
            while (true) {
                int l = inputStream.read(buffer);
                if (l == -1) { //end of file
                    fos.close();
                    inputStream.close();
                    return true;
                }
                fos.write(buffer, 0, l);
                // Reads can return fewer than 128 bytes, so the check below uses >= rather than
                // waiting for an exact match.
                totalRead += l;
                
                //update progress
                if (totalRead >= nextUpdateAt) {
                    updateProgress(ceilDiv(nextUpdateAt * 100, totalSize));
                    nextUpdateAt += chunkThreshold;
                }
            }
        } catch (Exception e) {
            // Any failure, including a failed write, returns false; bytes already written stay in
            // the file.
            e.printStackTrace();
            return false;
        } finally {
            // a read or write that throws leaves them open otherwise
            closeQuietly(fos);
            closeQuietly(inputStream);
        }
    }
    
    @SuppressWarnings("deprecation")
    public final boolean request(String url, String httpMethod, String requestBody) {
        HttpResponse httpResponse = null;
        HttpEntity httpEntity;
        InputStream inputStream = null;
        
        try {
            //get httpResponse
            
            HttpClient httpClient = new DefaultHttpClient();
            // Only the method name get, in any letter case, sends a GET; every other value sends a
            // POST with requestBody encoded as UTF-8.
            if (httpMethod.toLowerCase().equals("get")) {
                HttpGet httpGet = new HttpGet(url);
                httpGet.setHeader("User-Agent", SessionConfig.userAgent);
                httpResponse = httpClient.execute(httpGet);
            } //init HttpPost
            else { 
                HttpPost httpPost = new HttpPost(url);
                httpPost.setHeader("User-Agent", SessionConfig.userAgent);
                httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
                httpResponse = httpClient.execute(httpPost);
            }
                        
            int retCode = httpResponse.getStatusLine().getStatusCode();
            if (retCode > 399) {
                Log.d(getClass().getName(), "retCode: " + retCode);
                return false;
            }
  
            httpEntity = httpResponse.getEntity();
            
            if (httpEntity != null) {
                inputStream = httpEntity.getContent();
            } else {
                return false;
            }
            
            StringBuffer sb = new StringBuffer();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF8");
            
            long contentLength = httpEntity.getContentLength();
            // Integer division: 5000 gives updates every 50 characters, the first reporting
            // ceilDiv(5000, 5000) = 1 percent; below 100 the step is 0, which the counter,
            // starting at 1, never equals, so no update happens.
            long chunkSize = contentLength / chunkNumber;
            long chunkThreshold  = chunkSize; 
            long byteOffset = 0;
            long nextUpdateAt = chunkSize;
            
            while (true) {
                int character = inputStreamReader.read();
                if (character < 0) {
                    break;
                }
                sb.append((char) character);
                byteOffset++;
                
                if (byteOffset == nextUpdateAt) {
                    updateProgress(ceilDiv(nextUpdateAt * 100, contentLength));
                    nextUpdateAt += chunkThreshold;
                }
            }

            inputStream.close();
            inputStreamReader.close();

            // textResponse changes only on success, so after a failure getBody still returns the
            // earlier body or the empty string.
            textResponse = sb.toString();
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // a read that throws leaves the response stream open otherwise
            closeQuietly(inputStream);
        }
    }

    private static void closeQuietly(Closeable stream) {
        // Null streams are skipped, and close errors are only printed.
        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
