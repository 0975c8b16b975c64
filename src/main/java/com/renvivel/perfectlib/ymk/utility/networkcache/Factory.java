package com.renvivel.perfectlib.ymk.utility.networkcache;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.HttpRequestProviderAppender;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the request builders: a builder carries a task priority and starts its RequestTask on
 * the SDK's network task manager.
 */
public final class Factory {
    private Factory() {}

    public static abstract class Builder<T> {
        private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;

        public abstract Single<T> build();

        public Builder<T> setPriority(NetworkTaskManager.TaskPriority priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Starts the request and hands on the converted result alone.
         */
        protected final Single<T> buildNetworkSingle(RequestTask.Builder<T> builder) {
            return buildNetworkSingleWithResponseWrapper(builder).map(wrapper -> wrapper.result);
        }

        /**
         * Starts the request with this builder's priority and hands on the status code with the
         * result.
         */
        protected final <R> Single<RequestTask.ResponseWrapper<R>> buildNetworkSingleWithResponseWrapper(RequestTask.Builder<R> builder) {
            builder.priority = priority;
            return builder.startWithResponseWrapper(NetworkTaskManagerHolder.get(), Schedulers.io());
        }
    }

    /**
     * Fetches a URL and hands on the reply body as it came.
     */
    public static final class StringResponseBuilder extends Builder<String> {
        private final String url;
        private final RequestTask.RequestMethod method;

        public StringResponseBuilder(String url, RequestTask.RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        @Override
        public Single<String> build() {
            RequestTask.Builder<String> builder = new RequestTask.Builder<>(
                    new HttpRequestProviderAppender(() -> new UrlBuilder(url)),
                    new ResponseConverter.StringResponseConverter());
            builder.method = method;
            return buildNetworkSingle(builder);
        }
    }
}
