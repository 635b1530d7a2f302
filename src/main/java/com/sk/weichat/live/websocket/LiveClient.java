/*
 * Opens a TCP connection to a live server and, while the running flag is set, runs two background
 * threads: one sends the room id as a heartbeat whenever more than five seconds have passed since
 * the last heartbeat, and the other polls the socket and logs whatever arrives. start must run
 * before sendMsg, because the socket is only created there. stop only clears the flag so both
 * loops exit, while close also closes the socket. An I/O failure in either thread calls stop,
 * which ends both loops.
 */
package com.sk.weichat.live.websocket;

import com.sk.weichat.util.log.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class LiveClient {
    private Socket socket;
    /**
     * Volatile so that a stop() called from any thread is seen by the loop conditions of both
     * worker threads.
     */
    private volatile boolean running=false;
    /**
     * Only start and the heartbeat thread write this, and sendMsg itself leaves it alone, so only
     * heartbeats reset the five-second timer.
     */
    private long lastSendTime;
    private String serverIp;
    private int port;
    private InetSocketAddress inetSocketAddress;
    private boolean isreCounnet;
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public LiveClient(String serverIp, int port,String roomId) {
        this.serverIp = serverIp;
        this.port=port;
        this.roomId=roomId;
    }


    /**
     * A second call while running does nothing. Setting lastSendTime to now means the first
     * heartbeat goes out about 5 s after connecting, not immediately.
     */
    public void start() throws UnknownHostException, IOException{
        if(running){
            return;
        }

        socket=new Socket(serverIp, port);
         inetSocketAddress=new InetSocketAddress(serverIp, port);
        LogUtils.d("本地端口："+socket.getLocalPort());
        lastSendTime=System.currentTimeMillis();
        running=true;
        new Thread(new KeepAliveWatchDog()).start();
        new Thread(new ReceiveWatchDog()).start();

    }

    /**
     * Leaves the socket open; each worker thread exits at its next loop check, within about one 10
     * ms sleep.
     */
    public void stop(){
        if(running){
            running=false;
        }
        LogUtils.d("停止发送...");
    }

    public void close(){
        stop();
        if(socket!=null){
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.d("close...");
    }
    private void reCounnet(){

        for(int i=0;i<3;i++){
            System.out.println("尝试重连"+i);
            try {
                socket.connect(inetSocketAddress);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                Thread.currentThread().sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }



    }

    /**
     * Needs the socket created by start(). The string is encoded with the platform default charset
     * and written with no delimiter or length prefix, so the server sees a raw byte stream.
     */
    public void sendMsg(String msg) throws IOException{
        OutputStream outputStream=socket.getOutputStream();
        byte[] bytes=msg.getBytes();
        outputStream.write(bytes);
        LogUtils.d("发送：\t"+new String(bytes));
        outputStream.flush();

    }

    /**
     * 定时发送心跳检测包线程
     */
    class KeepAliveWatchDog implements Runnable{
        /**
         * Polling interval in milliseconds while waiting for the heartbeat to fall due.
         */
        long checkDelay=10;
        long keepAliveDelay=1000*5;

        @Override
        public void run() {
            while(running){
                // Example: if the last heartbeat was at t=0 ms, a check at 5001 ms sends one, and
                // a check at 5000 ms does not.
                if((System.currentTimeMillis()-lastSendTime)>keepAliveDelay){
                    try {
                        sendMsg(roomId);
                    } catch (IOException e) {
                        e.printStackTrace();
                        stop();
                        LogUtils.d(e.toString());
                    }
                    // Reset even when the send failed, although stop() has already ended the loop
                    // by then.
                    lastSendTime=System.currentTimeMillis();
                }else{
                    try{
                        Thread.sleep(checkDelay);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                        stop();
                    }
                }
            }
        }

    }

    /**
     * 轮询读取并记录收到的数据
     */
    class ReceiveWatchDog implements Runnable{


        @Override
        public void run() {
            while (running){
                try{
                    InputStream inputStream=socket.getInputStream();
                    // Checking available() avoids a blocking read, so the loop can still notice
                    // running turning false.
                    if(inputStream.available()>0){
                        byte[] readBuffer=new byte[1024];
                        // At most 1024 bytes are taken per pass, so a longer message is logged in
                        // several pieces.
                        int readLen=inputStream.read(readBuffer);

                        LogUtils.d("接收：\t"+new String(readBuffer,0,readLen));
                    }else{
                        Thread.sleep(10L);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    stop();
                    LogUtils.d(e.toString());
                }
            }

        }
    }
}
