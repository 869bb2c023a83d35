/*
 * Stand-in for the union's report server, which can't be had here: it takes each ad report that
 * AdReporter sends, on the loopback address at the port it is given, answers 200, prints the
 * report's query one line each and keeps it in reports. Start it on its own with
 * `java -cp target/classes com.lannevel.union.server.ReportServer PORT`.
 */
package com.lannevel.union.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReportServer {
    /** The reports that arrived, oldest first, each its decoded query. */
    public final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private final HttpServer server;

    /** Listens at once; port 0 takes a free one. */
    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String report = exchange.getRequestURI().getQuery();
                System.out.println("report: " + report);
                reports.add(report);
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    /** What AdInfo.reportInfo is set to. */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/report";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("report server at " + new ReportServer(Integer.parseInt(args[0])).getUrl());
    }
}
