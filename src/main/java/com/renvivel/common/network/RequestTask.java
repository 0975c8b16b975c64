/*
 * Runs one HTTP GET or POST request and turns its text body into a typed result. compute asks the
 * provider for a URL builder, sends the request through requestWithRetry, converts the body with
 * the response converter and wraps it with the status code. Each attempt runs requestOnce with a
 * longer timeout, so a slow or failing server is tried three times before the error escapes.
 * Builder collects headers, method and priority. Its startWithResponseWrapper creates the task,
 * chains it after the manager's init future and exposes the outcome as a Single.
 */
package com.renvivel.common.network;

import com.google.common.base.MoreObjects;

import com.renvivel.common.utility.IOUtils;

import android.text.TextUtils;
import android.util.Pair;


import com.renvivel.common.guava.ChainableFuture;
import com.renvivel.common.utility.CounterHolder;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.HttpRequestProviderAppender;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import org.json.JSONException;

public final class RequestTask<Result> extends NetworkTask {
    /**
     * Timeouts in milliseconds for the attempts whose failures are only logged: 3 s, then 6 s. A
     * final attempt outside this list uses 21 s.
     */
    public static final ImmutableList<Integer> RETRY_TIMEOUTS = ImmutableList.of((Integer) 3 * 1000, 6 * 1000);
    /**
     * Written by every attempt, so after retries it holds the code from the most recent attempt
     * that reached getResponseCode.
     */
    public int responseCode;
    public final ResourceProvider requestProvider;
    public final ResponseConverter<Result> responseConverter;
    public final RequestMethod requestMethod;
    public final ImmutableList<Pair<String, String>> headers;
    /**
     * Taken from a shared counter at construction and used only to tag log lines.
     */
    public final int requestId;

    public enum RequestMethod {
        POST("POST"), GET("GET");

        final String verb;

        RequestMethod(String method) {
            verb = method;
        }
    }

    public RequestTask(Builder<Result> builder) {
        super(builder.priority);
        requestProvider = builder.requestProvider;
        responseConverter = builder.responseConverter;
        requestMethod = builder.method;
        // Headers are fixed at construction, so later additions to the builder do not reach this
        // task.
        headers = builder.headers.build();
        requestId = CounterHolder.counter.getAndIncrement();
    }

    @Override
    public final Object compute() throws IOException, JSONException {
        final UrlBuilder urlBuilder = requestProvider.get();
        final String fullUrl = urlBuilder.getRequestUrl();
        final int id = requestId;
        Log.println(3, "RequestTask", "[runImpl#" + id + "] url=" + fullUrl);
        Pair<HttpURLConnection, String> result = requestWithRetry(urlBuilder);
        HttpURLConnection connection = result.first;
        String response = result.second;
        Log.println(3, "RequestTask", "[runImpl#" + id + "] responseCode=" + responseCode + ", response=" + response);
        // The converter may throw JSONException, which escapes compute without any retry. After a
        // GET error status, the converter receives an empty string.
        Result responseObject = responseConverter.convert(response);
        Log.println(3, "RequestTask", "[runImpl#" + id + "] convert response end");
        return new ResponseWrapper<Result>(connection, responseObject);
    }

    public final Pair<HttpURLConnection, String> requestWithRetry(final UrlBuilder urlBuilder) throws IOException {
        // Example: the 3 s attempt times out and is logged, then the 6 s attempt times out and is
        // logged, then the 21 s attempt's failure propagates to the caller.
        for (int timeout : RETRY_TIMEOUTS) {
            try {
                return requestOnce(urlBuilder, timeout);
            } catch (NetworkTask.PausedException e) {
                throw e;
            } catch (Throwable e) {
                Log.error("RequestTask", "[request#" + requestId + "] failed. url=" + urlBuilder.getRequestUrl() + ", retry timeout=" + timeout, e);
            }
        }
        // The last attempt sits outside the try, so its exception reaches compute.
        return requestOnce(urlBuilder, 21 * 1000);
    }

    public final Pair<HttpURLConnection, String> requestOnce(final UrlBuilder urlBuilder, int timeoutMs) throws IOException {
        int id = requestId;
        List<Pair<String, String>> requestInfo = headers;
        switch (requestMethod) {
            case POST: {
                checkInterrupted();
                InputStream is = null;
                DataOutputStream out = null;
                HttpURLConnection connection = null;
                try {
                    // POST sends to the base URL only, and the parameters travel in the body
                    // below.
                    String postUrl = urlBuilder.baseUrl;
                    if (postUrl == null) {
                        throw new RuntimeException("Bad post url");
                    }
                    connection = (HttpURLConnection) new URL(postUrl).openConnection();
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);
                    // This sets a JVM-wide system property on every POST; it is not a setting of
                    // this one connection.
                    System.setProperty("http.maxConnections", "10");
                    checkInterrupted();
                    connection.setRequestMethod(requestMethod.verb);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    for (Pair<String, String> item : requestInfo) {
                        connection.addRequestProperty(item.first, item.second);
                    }
                    connection.setDoOutput(true);
                    String urlParams = urlBuilder.encodeParams();
                    try {
                        // Getting the output stream connects, so an unknown host shows up here and
                        // is logged before it propagates to requestWithRetry.
                        out = new DataOutputStream(connection.getOutputStream());
                    } catch (UnknownHostException e) {
                        Log.warn("RequestTask", "UnknownHostException :" + e.getMessage());
                        throw e;
                    }
                    // Parameters are written as UTF-8 bytes.
                    out.write(urlParams.getBytes("UTF-8"));

                    out.flush();
                    out.close();
                    responseCode = connection.getResponseCode();
                    Log.println(3, "RequestTask", "response code #" + id + "::" + responseCode);
                    is = connection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    StringBuilder response = new StringBuilder();
                    String inputLine;
                    // readLine drops line breaks, so a body of "a", newline, "b" becomes "ab".
                    while ((null != (inputLine = in.readLine()))) {
                        checkInterrupted();
                        response.append(inputLine);
                    }
                    in.close();
                    checkInterrupted();
                    return Pair.create(connection, response.toString());
                } finally {
                    // Runs on success and on failure. The connection is disconnected even though
                    // the returned pair still refers to it.
                    IOUtils.closeQuietly(is);
                    IOUtils.closeQuietly(out);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            case GET: {
                final String fullUrl = urlBuilder.getRequestUrl();
                // TextUtils.isEmpty rejects both null and the empty string.
                if (TextUtils.isEmpty(fullUrl)) {
                    throw new RuntimeException("Get empty url");
                }
                HttpURLConnection connection = null;
                InputStream is = null;
                try {

                    connection = (HttpURLConnection) new URL(fullUrl).openConnection();
                    checkInterrupted();
                    connection.setRequestMethod(requestMethod.verb);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    for (Pair<String, String> item : requestInfo) {
                        connection.addRequestProperty(item.first, item.second);
                    }
                    // Timeouts must be set before getResponseCode, which opens the connection and
                    // waits for the reply.
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);
                    responseCode = connection.getResponseCode();
                    Log.println(3, "RequestTask", "response code #" + id + "::" + responseCode);

                    StringBuilder response = new StringBuilder();
                    // Error responses leave the body empty
                    if (responseCode < 400) {
                        is = connection.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        String inputLine;
                        while ((null != (inputLine = in.readLine()))) {
                            checkInterrupted();
                            response.append(inputLine);
                        }
                        in.close();
                    }
                    checkInterrupted();
                    return Pair.create(connection, response.toString());
                } finally {
                    IOUtils.closeQuietly(is);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            default:
                // Unreachable while RequestMethod has only GET and POST.
                throw new AssertionError();
        }
    }

    @Override
    public final String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("RequestTask");
        helper.add("requestMethod", requestMethod);
        // Builds the URL afresh from the provider each time the task is printed.
        helper.add("url", requestProvider.get().getRequestUrl());
        helper.add("priority", priority);
        return helper.toString();
    }

    public static final class Builder<Result> {
        public final ResourceProvider requestProvider;
        public final ResponseConverter<Result> responseConverter;
        /**
         * Headers added here are copied, in insertion order, into each task built from this
         * builder.
         */
        public final ImmutableList.Builder<Pair<String, String>> headers;

        public NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
        public RequestMethod method = RequestMethod.GET;

        public Builder(HttpRequestProviderAppender provider, ResponseConverter<Result> responseConverter) {
            this.headers = ImmutableList.builder();
            this.requestProvider = provider;
            // Only the converter is null-checked; the provider is stored as given.
            this.responseConverter = Objects.requireNonNull(responseConverter, "responseConverter can't be null");
        }

        public final Single<ResponseWrapper<Result>> startWithResponseWrapper(NetworkTaskManager manager, Scheduler scheduler) {
            Log.println(3, "RequestTask", "[startWithResponseWrapper] start");
            // Each call builds a new task with its own id, so two calls create two separate tasks.
            RequestTask<Result> task = new RequestTask<>(this);
            Log.println(3, "RequestTask", "[startWithResponseWrapper] requestRx");
            Objects.requireNonNull(manager);
            NetworkTaskManager.DebugLog2.log("[requestRx] start");
            NetworkTaskManager.DebugLog2.log("[requestFuture] start");
            ManagerHolder managerHandle = manager.managerHandle;
            // The init future comes from the manager's provider, with the manager's holder as task
            // source. flatMap hands its result to TaskSchedulingFunction along with this task.
            ListenableFuture<InitResponse> initFuture = manager.initProvider.provide(managerHandle);
            NetworkTaskManager.DebugLog2.log("[requestFuture] chain future");
            ChainableFuture chained = ChainableFuture.wrap(initFuture).flatMap(new TaskSchedulingFunction(manager, task));
            NetworkTaskManager.DebugLog2.log("[requestFuture] end");
            NetworkTaskManager.DebugLog2.log("[requestRx] fromFuture");
            if (chained == null) {
                throw new NullPointerException("future is null");
            }
            // Flowable.fromFuture waits on the future with a blocking get in the subscribing
            // thread. Without a scheduler, the subscriber's thread blocks until the request ends.
            Single single = Flowable.fromFuture(chained).singleOrError();
            // Errors pass through ExceptionUnwrapFunction before they reach subscribers.
            Single result = single.onErrorResumeNext(ExceptionUnwrapFunction.INSTANCE);
            NetworkTaskManager.DebugLog2.log("[requestRx] end");
            // subscribeOn moves that blocking wait onto the given scheduler, while null leaves it
            // on the subscriber's thread.
            Single scheduled = scheduler != null ? result.subscribeOn(scheduler) : result;
            Log.println(3, "RequestTask", "[startWithResponseWrapper] end");
            return scheduled;
        }
    }

    public static final class ResponseWrapper<RESULT> {
        public final int responseCode;
        public final RESULT result;

        public ResponseWrapper(HttpURLConnection connection, Object result) throws IOException {
            // Reads the status from the connection itself rather than from the task's responseCode
            // field.
            this.responseCode = connection.getResponseCode();
            this.result = (RESULT) result;
        }

        public ResponseWrapper() {
            throw null;
        }
    }
}
