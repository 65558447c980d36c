package com.fenlenex.framework.utils;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the maker's system helper. Whether the outside network answers is tried by a
 * connection to the host:port of the system property outside.check.address.
 */
public class SystemUtils {

    public static boolean checkBaiduState() {
        String[] address = System.getProperty("outside.check.address", "www.baidu.com:80").split(":");
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 2000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
