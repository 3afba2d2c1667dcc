package com.jaltatia.flw.channel.test;

import com.jaltatia.flw.channel.Channel;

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
     * Shared across test methods; setUp builds a fresh channel but reuses this listener.
     */
    private TestChannelListener       basicListener   = new TestChannelListener();


    public ChannelTest(String name) {
        super(name);
    }


    public static void main(String args[]) {
        TestRunner.run(suite());
    }


    protected void setUp() {
        channel = new Channel("test");
    }


    public static Test suite() {
        TestSuite suite = new TestSuite();

        suite.addTest(new ChannelTest("testBasic"));
        suite.addTest(new ChannelTest("testSpeed"));

        return suite;
    }


    protected void tearDown() {
        channel = null;
    }


    public void testBasic() {
        channel.addChannelListener(basicListener);

        String testValue = "Hello";
        // A non-null empty string, so publish delivers it and overwrites the previous value.
        Serializable resetValue = "";

        channel.publish(testValue);
        Assert.assertEquals("ChannelTest.testBasic:  Values not equal.", testValue, (String) basicListener.getLastObject());

        channel.publish(resetValue);
        Assert.assertEquals("ChannelTest.testBasic:  Values not equal.", resetValue, (String) basicListener.getLastObject());
    }


    private void testRawSpeed(int BLOCK) {
        Object blah = new Object();
        long   start_time;
        long   end_time;

        start_time = System.currentTimeMillis();
        for (int i = 0; i < BLOCK; i++) {
            channel.publish(blah);
        }
        end_time   = System.currentTimeMillis();

        // Milliseconds times 1,000,000 divided by the count gives ns per message; 250 ms over
        // 1,000,000 messages gives 250 ns/msg.
        System.out.println("ns/msg: " + (((end_time - start_time) * 1000000) / BLOCK) + "\t - " + BLOCK + " msgs in " + (end_time - start_time) + "(ms)");
    }


    public void testSpeed() {
        final int numMsgs   = 1000000;
        final int loopSize  = 10;

        System.out.println("");
        System.out.println("*************************************************************************************");
        System.out.println("Begin Channel Speed Test (testing " + numMsgs + " msgs - measurements are in ns):");

        MinimalChannelListener[] blah = new MinimalChannelListener[loopSize];

        System.out.println("");
        // Adds one listener per round, timing delivery to 1 through 10 listeners.
        for (int i=1; i<=loopSize; i++) {
            System.out.print("\t" + i + " Listeners \t");
            blah[i-1] = new MinimalChannelListener();
            channel.addChannelListener(blah[i-1]);
            testRawSpeed(numMsgs);

            try {
                Thread.sleep(50);
            } catch (InterruptedException ignore) {
            }
        }

        // Runs one round fewer than the adding loop, so the last listener is never removed and
        // timing stops at one listener.
        for (int i=1; i<loopSize; i++) {
            System.out.print("\t" + (loopSize-i) + " Listeners \t");
            // Removes listeners in the order they were added, so the oldest goes first.
            channel.removeChannelListener(blah[i-1]);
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
}
