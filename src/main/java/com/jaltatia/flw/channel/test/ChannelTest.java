/*
 * Exercises Channel and its filtered variants as JUnit 3 tests, each run against a fresh channel
 * named "test" that setUp creates and tearDown drops. Recording listeners keep the last delivered
 * object, so assertions can check what publish passed on. Change events are collected as words in
 * a buffer to check their order. testSpeed only prints timings and asserts nothing.
 */
package com.jaltatia.flw.channel.test;

import com.jaltatia.flw.channel.Channel;
import com.jaltatia.flw.channel.ChannelChangeListener;
import com.jaltatia.flw.channel.ChannelFilter;
import com.jaltatia.flw.channel.ChannelListener;
import com.jaltatia.flw.channel.FilteredChannel;
import com.jaltatia.flw.channel.FilteredChannelListener;
import com.jaltatia.flw.channel.NullChannelListenerException;
import com.jaltatia.flw.channel.NullFilterException;

import java.io.Serializable;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Basic sanity and speed tests for Channel.
 *
 */
public class ChannelTest
  extends TestCase {
    private Channel                   channel         = null;
    /**
     * Each test gets its own instance, because suite builds a new ChannelTest per method, so this
     * listener starts with no recorded object in every test.
     */
    private TestChannelListener       basicListener   = new TestChannelListener();


    public ChannelTest(String name) {
        super(name);
    }


    public static void main(String args[]) {
        TestRunner.run(suite());
    }


    /**
     * Runs before each test method, so every test starts with an enabled channel that has no
     * listeners.
     */
    protected void setUp() {
        channel = new Channel("test");
    }


    /**
     * Each name must match a public test method exactly, because the JUnit 3 runner calls the
     * method of that name through the String constructor.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();

        suite.addTest(new ChannelTest("testBasic"));
        suite.addTest(new ChannelTest("testSpeed"));
        suite.addTest(new ChannelTest("testChangeEvents"));
        suite.addTest(new ChannelTest("testFilters"));
        suite.addTest(new ChannelTest("testRemoveNullListener"));
        suite.addTest(new ChannelTest("testConcurrentListeners"));

        return suite;
    }


    protected void tearDown() {
        channel = null;
    }


    public void testBasic() {
        channel.addChannelListener(basicListener);

        String testValue = "Hello";
        Serializable resetValue = "";

        channel.publish(testValue);
        // The assertion right after publish relies on delivery having finished before publish
        // returns.
        Assert.assertEquals("ChannelTest.testBasic:  Values not equal.", testValue, (String) basicListener.getLastObject());

        // Publishing a second, different value checks that the listener holds the latest object
        // rather than the first.
        channel.publish(resetValue);
        Assert.assertEquals("ChannelTest.testBasic:  Values not equal.", resetValue, (String) basicListener.getLastObject());
    }


    /**
     * Publishes one shared object BLOCK times and prints the cost per message. Elapsed
     * milliseconds times 1,000,000, divided by BLOCK, gives nanoseconds: 250 ms over 1,000,000
     * messages prints 250 ns/msg, with the long division truncating any fraction.
     */
    private void testRawSpeed(int BLOCK) {
        Object obj = new Object();
        long   start_time;
        long   end_time;

        start_time = System.currentTimeMillis();
        for (int i = 0; i < BLOCK; i++) {
            channel.publish(obj);
        }
        end_time   = System.currentTimeMillis();

        System.out.println("ns/msg: " + (((end_time - start_time) * 1000000) / BLOCK) + "\t - " + BLOCK + " msgs in " + (end_time - start_time) + "(ms)");
    }


    public void testSpeed() {
        final int numMsgs   = 1000000;
        final int loopSize  = 10;

        System.out.println("");
        System.out.println("*************************************************************************************");
        System.out.println("Begin Channel Speed Test (testing " + numMsgs + " msgs - measurements are in ns):");

        MinimalChannelListener[] listeners = new MinimalChannelListener[loopSize];

        System.out.println("");
        // Grows the channel from 1 to 10 listeners and times a full run after each addition.
        for (int i=1; i<=loopSize; i++) {
            System.out.print("\t" + i + " Listeners \t");
            listeners[i-1] = new MinimalChannelListener();
            channel.addChannelListener(listeners[i-1]);
            testRawSpeed(numMsgs);

            try {
                Thread.sleep(50);
            } catch (InterruptedException ignore) {
            }
        }

        // Removes the first nine listeners one at a time, timing runs with 9 down to 1 listener;
        // the tenth stays attached.
        for (int i=1; i<loopSize; i++) {
            System.out.print("\t" + (loopSize-i) + " Listeners \t");
            channel.removeChannelListener(listeners[i-1]);
            testRawSpeed(numMsgs);

            try {
                Thread.sleep(50);
            } catch (InterruptedException ignore) {
            }
        }

        System.out.println("");
        System.out.println("End Channel Speed Test");
        System.out.println("*************************************************************************************");

        channel = null;
    }


    public void testChangeEvents() {
        final StringBuffer heard = new StringBuffer();
        // The change listener is attached before the channel listener, so the addition is reported
        // as well. Each callback appends a word, which records the order of events.
        channel.addChannelChangeListener(new ChannelChangeListener() {
            public void channelDisabled(Channel changed) { heard.append("disabled "); }
            public void channelEnabled(Channel changed) { heard.append("enabled "); }
            public void channelListenerAdded(ChannelListener listener) { heard.append("added "); }
            public void channelListenerRemoved(ChannelListener listener) { heard.append("removed "); }
        });
        TestChannelListener listener = new TestChannelListener();
        channel.addChannelListener(listener);

        channel.disable();
        channel.publish("while disabled");
        // A disabled channel drops the message, so the listener still holds nothing.
        Assert.assertNull("ChannelTest.testChangeEvents:  A disabled channel delivered.", listener.getLastObject());
        channel.enable();
        channel.publish("enabled");
        Assert.assertEquals("ChannelTest.testChangeEvents:  Values not equal.", "enabled", listener.getLastObject());

        channel.removeChannelListener(listener);
        // The publishes add no words, because they reach channel listeners and not change
        // listeners.
        Assert.assertEquals("ChannelTest.testChangeEvents:  Wrong change events.", "added disabled enabled removed ", heard.toString());
    }


    public void testFilters() throws Exception {
        ChannelFilter strings = new ChannelFilter() {
            public boolean apply(Object object) { return object instanceof String; }
        };
        FilteredChannel filteredChannel = new FilteredChannel("filtered", strings);
        TestChannelListener direct = new TestChannelListener();
        filteredChannel.addChannelListener(direct);
        // FilteredChannel applies its filter before delivering, so the Integer never reaches the
        // listener.
        filteredChannel.publish(Integer.valueOf(1));
        Assert.assertNull("ChannelTest.testFilters:  FilteredChannel passed a rejected object.", direct.getLastObject());
        filteredChannel.publish("text");
        Assert.assertEquals("ChannelTest.testFilters:  Values not equal.", "text", direct.getLastObject());

        TestChannelListener wrapped = new TestChannelListener();
        // Here the plain channel delivers everything, and the wrapper applies the filter for this
        // one listener instead.
        channel.addChannelListener(new FilteredChannelListener(wrapped, strings));
        channel.publish(Integer.valueOf(2));
        Assert.assertNull("ChannelTest.testFilters:  FilteredChannelListener passed a rejected object.", wrapped.getLastObject());
        channel.publish("more");
        Assert.assertEquals("ChannelTest.testFilters:  Values not equal.", "more", wrapped.getLastObject());

        // Each constructor must throw on a null argument: catching the expected exception passes,
        // while reaching fail means the null was accepted.
        try {
            new FilteredChannel("null filter", null);
            Assert.fail("ChannelTest.testFilters:  FilteredChannel took a null filter.");
        } catch (NullFilterException expected) {
        }
        try {
            new FilteredChannelListener(null, strings);
            Assert.fail("ChannelTest.testFilters:  FilteredChannelListener took a null listener.");
        } catch (NullChannelListenerException expected) {
        }
        try {
            new FilteredChannelListener(wrapped, null);
            Assert.fail("ChannelTest.testFilters:  FilteredChannelListener took a null filter.");
        } catch (NullFilterException expected) {
        }
    }


    public void testRemoveNullListener() {
        channel.addChannelListener(basicListener);
        channel.addChannelListener(new TestChannelListener());
        // Removing null must leave both registered listeners in place and keep delivery working.
        channel.removeChannelListener(null);
        Assert.assertEquals("ChannelTest.testRemoveNullListener:  Listeners lost.", 2, channel.getChannelListenerCount());
        channel.publish("still listening");
        Assert.assertEquals("ChannelTest.testRemoveNullListener:  Values not equal.", "still listening", basicListener.getLastObject());
    }


    /**
     * Listeners added from two threads at once are all kept.
     */
    public void testConcurrentListeners() throws Exception {
        Thread[] threads = new Thread[2];
        for (int i = 0; i < threads.length; i++) {
            // Both threads use the channel set in setUp. Starting them after setUp and joining
            // them before the count makes their additions visible to this thread.
            threads[i] = new Thread() {
                public void run() {
                    for (int j = 0; j < 2000; j++) {
                        channel.addChannelListener(new TestChannelListener());
                    }
                }
            };
            threads[i].start();
        }
        for (int i = 0; i < threads.length; i++) {
            threads[i].join();
        }
        // 2 threads times 2000 additions each; synchronized add keeps either thread from
        // overwriting the other's listener chain.
        Assert.assertEquals("ChannelTest.testConcurrentListeners:  Listeners lost.", 4000, channel.getChannelListenerCount());
    }
}
