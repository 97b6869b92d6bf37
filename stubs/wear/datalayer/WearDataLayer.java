/*
 * Stands in for the Wear OS data layer between a paired phone and watch (Google Play services'
 * Wearable.getMessageClient(context): sendMessage / addListener), which needs two devices and
 * Play services. This plain stand-in carries the messages inside one process: sendMessage hands
 * a MessageEvent (path, data, the sender's node) to every listener added on the receiving side,
 * on a worker thread as the data layer does, in the order sent.
 */
package wear.datalayer;

import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class WearDataLayer {
    private static final List<MessageClient.OnMessageReceivedListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService DELIVERY = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "wear-data-layer");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    private WearDataLayer() {
    }

    public static void addListener(MessageClient.OnMessageReceivedListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(MessageClient.OnMessageReceivedListener listener) {
        LISTENERS.remove(listener);
    }

    /** Sends data on path from the node sourceNodeId; the Future completes once every listener had it. */
    public static Future<Integer> sendMessage(String sourceNodeId, String path, byte[] data) {
        int requestId = REQUEST_IDS.incrementAndGet();
        MessageEvent event = new Message(requestId, path, data.clone(), sourceNodeId);
        return DELIVERY.submit(() -> {
            for (MessageClient.OnMessageReceivedListener listener : LISTENERS) {
                listener.onMessageReceived(event);
            }
            return requestId;
        });
    }

    private static final class Message implements MessageEvent {
        private final int requestId;
        private final String path;
        private final byte[] data;
        private final String sourceNodeId;

        Message(int requestId, String path, byte[] data, String sourceNodeId) {
            this.requestId = requestId;
            this.path = path;
            this.data = data;
            this.sourceNodeId = sourceNodeId;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return sourceNodeId;
        }
    }
}
