/*
 * JUnit 3 tests for Multicaster. The suite runs testBasic and testSpeed, each on its own instance,
 * whose `multicaster` field starts null and is built up with addMulticasterListener. testBasic
 * checks that notify reaches a recording listener and then removes that listener. testSpeed grows
 * the chain from 1 to 10 do-nothing listeners, timing one million notifications at each size, then
 * shrinks it back to one listener.
 */
package com.jaltatia.flw.multicaster.test;

import com.jaltatia.flw.multicaster.Multicaster;
import com.jaltatia.flw.multicaster.MulticasterListener;

import java.io.Serializable;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class MulticasterTest extends TestCase {
    /**
     * null means no listeners; the add and remove calls replace this reference rather than
     * changing an object in place.
     */
    private MulticasterListener multicaster = null;
    private TestMulticastListener basicListener = new TestMulticastListener();

    public MulticasterTest(String name) {
        super(name);
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    protected void setUp() {
    }

    public static Test suite() {
        TestSuite suite = new TestSuite();
        suite.addTest(new MulticasterTest("testBasic"));
        suite.addTest(new MulticasterTest("testSpeed"));
        return suite;
    }

    protected void tearDown() {
    }

    public void testBasic() {
        // Adding to null returns basicListener itself, so `multicaster` is the plain listener
        // here, not a Multicaster.
        multicaster = Multicaster.addMulticasterListener(multicaster, basicListener);
        
        String testValue = "Hello";
        Serializable resetValue = "";
        multicaster.notify(testValue);
        Assert.assertEquals("MulticasterTest.testBasic:  Values not equal.", testValue, (String)basicListener.getLastObject());
        
        // Sending a second value checks that the listener keeps only the latest object.
        multicaster.notify(resetValue);
        Assert.assertEquals("MulticasterTest.testBasic:  Values not equal.", resetValue, (String)basicListener.getLastObject());
        
        // removeInternal finds that basicListener equals the listener being removed and returns
        // null, which empties the field again.
        multicaster = Multicaster.removeMulticasterListener(multicaster, basicListener);
    }
    
    // ******************************
    // This is used to run the raw speed of X number of messages
    private void testRawSpeed(int BLOCK) {
        Object obj = new Object();
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < BLOCK; i++)
            multicaster.notify(obj);
        long endTime = System.currentTimeMillis();
        // The elapsed milliseconds are scaled to nanoseconds and divided per message, in long
        // arithmetic that truncates. For example, 25 ms for 1,000,000 messages prints 25 ns/msg,
        // and a run under 1 ms prints 0.
        System.out.println("ns/msg: " + (1000000 * (endTime - startTime))/BLOCK + "\t - " + BLOCK + " msgs in " + (endTime-startTime) + "(ms)");
    }
    
    // ***************  TEST FUNCTIONS  ****************************************
    
    // This does some raw speed testing.
    public void testSpeed() {
        int numMsgs = 1000000;
        int loopSize = 10;
        System.out.println("");
        System.out.println("*************************************************************************************");
        System.out.println("Begin Multicaster Speed Test (testing " + numMsgs + " msgs - measurements are in ns):");
        MinimalMulticastListener[] listeners = new MinimalMulticastListener[loopSize];
        System.out.println("");
        // The first add returns the listener itself, and each later add wraps the chain so far
        // with the new listener in a new Multicaster.
        for (int i = 1; i <= loopSize; i++) {
            System.out.print("\t" + i + " Listeners \t");
            listeners[i-1] = new MinimalMulticastListener();
            multicaster = Multicaster.addMulticasterListener(multicaster, listeners[i-1]);            
            testRawSpeed(numMsgs);
            try {
                // Pauses 50 ms between runs; an interruption is ignored.
                Thread.sleep(50);
            } catch (InterruptedException e){
            }
        }
        // This runs for i = 1 to 9 and removes listeners[0] to listeners[8], so the counts print 9
        // down to 1 and listeners[9] remains.
        for (int i = 1; i < loopSize; i++) {
            System.out.print("\t" + (loopSize - i) + " Listeners \t");
            multicaster = Multicaster.removeMulticasterListener(multicaster, listeners[i-1]);
            testRawSpeed(numMsgs);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e){
            }
        }
        System.out.println("");
        System.out.println("End Multicaster Speed Test");
        System.out.println("*************************************************************************************");
        // Clears the chain so no listeners are held after the test.
        multicaster = null;
    }

}
