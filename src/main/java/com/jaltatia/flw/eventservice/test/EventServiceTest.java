package com.jaltatia.flw.eventservice.test;

import com.jaltatia.flw.eventservice.EventService;
import com.jaltatia.flw.eventservice.EventServiceFilter;
import com.jaltatia.flw.eventservice.EventServiceListener;
import com.jaltatia.flw.eventservice.EventServiceManager;
import com.jaltatia.flw.eventservice.EventServiceManagerListener;
import com.jaltatia.flw.eventservice.Publisher;
import com.jaltatia.flw.eventservice.Subscriber;
import com.jaltatia.flw.eventservice.Subscription;
import com.jaltatia.flw.eventservice.filters.DefaultFilter;
import com.jaltatia.flw.eventservice.filters.MultipartFilter;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Functional and throughput tests for the event service; the speed tests only print timings and
 * assert nothing.
 */
public class EventServiceTest extends TestCase {
	
	/************************************************************************************/
	/*****************                 Test Classes                 *********************/
	/************************************************************************************/

	
	public class BasicSubscriber extends Subscriber {
		private TestObject obj = null;
		
		public TestObject getObject() {
			return obj;
		}
		
		/**
		 * Takes a TestObject rather than Object, so delivery depends on the service matching
		 * inform to the event's type.
		 */
		public void inform(TestObject obj) {
			this.obj = obj;
		}
		
		public void reset() {
			obj = null;
		}
	}
	
	/**
	 * Private, with typed handlers of which String is more specific than Comparable.
	 */
	private class TypedSubscriber extends Subscriber {
		private StringBuffer handled = new StringBuffer();

		public void inform(TestObject obj) { handled.append("object "); }
		public void inform(TestEvent event) { handled.append("event "); }
		public void inform(Comparable comparable) { handled.append("comparable "); }
		public void inform(String string) { handled.append("string "); }
	}

	private class TestObject {
		
		private String value = null;
		
		public TestObject(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
	}
		
	/************************************************************************************/
	/*****************                   Test Vars                  *********************/
	/************************************************************************************/

	private EventService            eventService = null;
	private EventServiceManager     esm;
	private Publisher				publisher;

	private BasicSubscriber         basicSubscriber;
	
	private String                  testChannel  = "test";

    public static void main(String args[])
    {
    	junit.textui.TestRunner.run(suite());
    }

	/**
	 * Each test is run individually and will cause the setUp() method to be called
	 */
	protected void setUp() {
		// A fresh service per test, so subscriptions left by one speed test do not inflate the
		// next.
		eventService = new EventService("test");
	}

	public EventServiceTest(String name)
    {
    	super(name);
    }

    /**
	 * Each test is run individually and will cause the setUp() method to be called
     */
	public static Test suite() {

        // Tests run in the order added here, not in declaration order.
        TestSuite suite= new TestSuite();

        suite.addTest(new EventServiceTest("testBasic"));
        suite.addTest(new EventServiceTest("testTypedHandlers"));
        suite.addTest(new EventServiceTest("testMultipartFilter"));
        suite.addTest(new EventServiceTest("testManagerListener"));
        suite.addTest(new EventServiceTest("testListenerAfterManager"));
        suite.addTest(new EventServiceTest("testConcurrentSubscribe"));
        suite.addTest(new EventServiceTest("testNativeSpeed"));
        suite.addTest(new EventServiceTest("testRawUnfilteredSpeed"));
        suite.addTest(new EventServiceTest("testRawFilteredSpeed"));
   
        return suite;
	}
    
    protected void tearDown() {
    	eventService = null;
    }

	/************************************************************************************/
	/*****************                    Test Cases                *********************/
	/************************************************************************************/
    
    /*
     * Test basic publish and subscribe capabilities
     */
    public void testBasic() {
    	
    	// testBasic uses its own manager and channel, not the eventService built in setUp.
    	esm = new EventServiceManager();
    	publisher = esm.getPublisher(testChannel);
    	
    	basicSubscriber  = new BasicSubscriber();
    	
    	String      testValue = "hello";
		TestObject  testObj   = new TestObject(testValue);
		
    	// publish a message before anyone is subscribed
		publisher.publish(testObj);
		
		Subscription subscription = null;
		
		// create a subscription to the channel
		try {
			// A failed subscribe is only printed; the assertions that follow then fail with a null
			// object.
			subscription = esm.subscribe(testChannel, basicSubscriber);
		}
		catch (Exception e) {
			System.out.println("Error subscribing...");
			e.printStackTrace();
		};
		
		// publish a message after subscribing
		publisher.publish(testObj);
		
		// make sure a message is received and that the values are equal
		Assert.assertEquals("EventServiceTest.testBasic:  Values not equal.", 
				            testValue, basicSubscriber.getObject().getValue());
		
		basicSubscriber.reset();
		
		Assert.assertNull("EventServiceTest.testBasic:  Reset did not work.", 
				            basicSubscriber.getObject());
		
		// remove the subscription
    	try { esm.unsubscribe(testChannel, subscription); }
		catch (Exception e) {
			System.out.println("Error unsubscribing...");
			e.printStackTrace();
		};

		// publish a message with the subscription removed
		publisher.publish(testObj);
		
		basicSubscriber.getObject();
		
		// make sure nothing is received
		Assert.assertNull("EventServiceTest.testBasic:  Object not null.", 
                          basicSubscriber.getObject());
		
		// create two subscriptions
		try {
			subscription = esm.subscribe(testChannel, basicSubscriber);
		}
		catch (Exception e) {
			System.out.println("Error subscribing...");
			e.printStackTrace();
		};
		
		BasicSubscriber  basicSubscriber2 = new BasicSubscriber();
		
		Subscription     subscription2    = null;
		
		try {
			subscription2 = esm.subscribe(testChannel, basicSubscriber2);
		}
		catch (Exception e) {
			System.out.println("Error subscribing...");
			e.printStackTrace();
		};
		
		// send one message
		publisher.publish(testObj);
		
		// check to make sure both subscribers received it
		Assert.assertEquals("EventServiceTest.testBasic:  Values not equal.", 
                            testValue, basicSubscriber.getObject().getValue());
		Assert.assertEquals("EventServiceTest.testBasic:  Values not equal.", 
                            testValue, basicSubscriber2.getObject().getValue());
		
		// change the value of the test object
		testValue = "test2";
		// A new object with a new value shows subscribers see each publish and not a stale object.
		testObj = new TestObject(testValue);
		
		// send another message
		publisher.publish(testObj);
		
		// check to make sure both subscribers received the new message
		Assert.assertEquals("EventServiceTest.testBasic:  Values not equal.", 
                            testValue, basicSubscriber.getObject().getValue());
		Assert.assertEquals("EventServiceTest.testBasic:  Values not equal.", 
                            testValue, basicSubscriber2.getObject().getValue());
		
		// reset the first subscriber and remove first subscription
		basicSubscriber.reset();
    	try { esm.unsubscribe(testChannel, subscription); }
		catch (Exception e) {
			System.out.println("Error unsubscribing...");
			e.printStackTrace();
		};
		
		// send another message
		publisher.publish(testObj);
		
		// check to make sure first subscriber does not receive message
		Assert.assertNull("EventServiceTest.testBasic:  Object not null.", 
                          basicSubscriber.getObject());
		
		// check to make sure the second subscriber still receives the message
		Assert.assertEquals("EventServiceTest.testBasic:  Values not equal.", 
                            testValue, basicSubscriber2.getObject().getValue());
		
		// reset the second subscriber and remove the second subscription
		basicSubscriber2.reset();
    	try { esm.unsubscribe(testChannel, subscription2); }
		catch (Exception e) {
			System.out.println("Error unsubscribing...");
			e.printStackTrace();
		};
		
		// send another message
		publisher.publish(testObj);

		// check to make sure neither subscriber receives the message
		Assert.assertNull("EventServiceTest.testBasic:  Object not null.", 
                          basicSubscriber.getObject());
		
		Assert.assertNull("EventServiceTest.testBasic:  Object not null.", 
                          basicSubscriber2.getObject());

        // delete the first subscription (already deleted)
    	try { esm.unsubscribe(testChannel, subscription); }
		catch (Exception e) {
			System.out.println("Error unsubscribing...");
			e.printStackTrace();
		};
		
		basicSubscriber.reset();

		// register for a different channel
		try {
			// The subscription is on channel "test2", so the publish on "test" below must not
			// reach it.
			subscription = esm.subscribe(testChannel + "2", basicSubscriber);
		}
		catch (Exception e) {
			System.out.println("Error subscribing...");
			e.printStackTrace();
		};
		
	    // send another message
		publisher.publish(testObj);

		// check to make sure the subscriber does not receive the message
		Assert.assertNull("EventServiceTest.testBasic:  Object not null.", 
                          basicSubscriber.getObject());

        // create a publisher for the new channel
		Publisher publisher2 = esm.getPublisher(testChannel + "2");
		
		// send message on new channel
		publisher2.publish(testObj);
		
		// check to make sure the subscriber receives the message
		Assert.assertEquals("EventServiceTest.testBasic:  Values not equal.", 
                testValue, basicSubscriber.getObject().getValue());
		
		// delete the basic subscription
    	try { esm.unsubscribe(testChannel + "2", subscription); }
		catch (Exception e) {
			System.out.println("Error unsubscribing...");
			e.printStackTrace();
		};
    }
    
    /*
     * Each event reaches the handler of its closest type; an event no handler takes is ignored
     */
    public void testTypedHandlers() throws Exception {
    	esm = new EventServiceManager();
    	TypedSubscriber subscriber = new TypedSubscriber();
    	Subscription subscription = esm.subscribe(testChannel, subscriber);
    	publisher = esm.getPublisher(testChannel);

    	publisher.publish(new TestObject("typed"));
    	publisher.publish(new TestEvent());
    	publisher.publish("text");
    	publisher.publish(Integer.valueOf(1));
    	publisher.publish(new Object());

    	Assert.assertEquals("EventServiceTest.testTypedHandlers:  Wrong handlers.",
    			"object event string comparable ", subscriber.handled.toString());
    	esm.unsubscribe(testChannel, subscription);
    }

    /*
     * A MultipartFilter passes only what all of its filters accept
     */
    public void testMultipartFilter() throws Exception {
    	esm = new EventServiceManager();
    	MultipartFilter filter = new MultipartFilter();
    	filter.addFilter(new EventServiceFilter() {
    		public boolean apply(Object event) { return event instanceof String; }
    	});
    	filter.addFilter(new EventServiceFilter() {
    		public boolean apply(Object event) { return ((String)event).startsWith("a"); }
    	});
    	TypedSubscriber subscriber = new TypedSubscriber();
    	Subscription subscription = esm.subscribe(testChannel, filter, subscriber);
    	publisher = esm.getPublisher(testChannel);

    	publisher.publish(Integer.valueOf(1));
    	publisher.publish("rejected");
    	publisher.publish("accepted");

    	Assert.assertEquals("EventServiceTest.testMultipartFilter:  Wrong events passed.",
    			"string ", subscriber.handled.toString());
    	esm.unsubscribe(testChannel, subscription);
    }

    /*
     * The manager's listeners hear a name's first subscriber and its last unsubscribe
     */
    public void testManagerListener() throws Exception {
    	esm = new EventServiceManager();
    	final StringBuffer heard = new StringBuffer();
    	esm.addEventServiceManagerListener(new EventServiceManagerListener() {
    		public void eventServiceAdded(String name) { heard.append("added " + name + " "); }
    		public void eventServiceRemoved(String name) { heard.append("removed " + name + " "); }
    	});
    	TypedSubscriber first = new TypedSubscriber();
    	TypedSubscriber second = new TypedSubscriber();
    	Subscription firstSubscription = esm.subscribe(testChannel, first);
    	Subscription secondSubscription = esm.subscribe(testChannel, second);
    	esm.unsubscribe(testChannel, firstSubscription);
    	Assert.assertEquals("EventServiceTest.testManagerListener:  Wrong notices.",
    			"added test ", heard.toString());

    	esm.unsubscribe(testChannel, secondSubscription);
    	Assert.assertEquals("EventServiceTest.testManagerListener:  Wrong notices.",
    			"added test removed test ", heard.toString());
    	esm.getPublisher(testChannel).publish("after the last unsubscribe");
    	Assert.assertEquals("EventServiceTest.testManagerListener:  Delivered after removal.",
    			"", first.handled.toString() + second.handled.toString());
    }

    /*
     * A listener after the manager still hears the removal in which the manager leaves the list
     */
    public void testListenerAfterManager() throws Exception {
    	EventService service = new EventService(testChannel);
    	final StringBuffer heard = new StringBuffer();
    	service.addEventServiceListener(new EventServiceManager());
    	service.addEventServiceListener(new EventServiceListener() {
    		public void subscriberAdded(EventService eventService) { heard.append("added "); }
    		public void subscriberRemoved(EventService eventService) { heard.append("removed "); }
    	});
    	service.unsubscribe(service.subscribe(new TypedSubscriber()));
    	Assert.assertEquals("EventServiceTest.testListenerAfterManager:  Wrong notices.",
    			"added removed ", heard.toString());
    }

    /**
     * Runs both at once and waits for them.
     */
    private void runTogether(Runnable first, Runnable second) throws Exception {
    	Thread one = new Thread(first);
    	Thread two = new Thread(second);
    	one.start();
    	two.start();
    	one.join();
    	two.join();
    }

    /**
     * @return a Runnable that subscribes the subscriber to the name
     */
    private Runnable subscribing(final String name, final Subscriber subscriber) {
    	return new Runnable() {
    		public void run() {
    			try { esm.subscribe(name, subscriber); } catch (Exception e) { e.printStackTrace(); }
    		}
    	};
    }

    /*
     * Two subscribes to one new name share its service, and a subscribe that meets the name's
     * last unsubscribe keeps the service it joined
     */
    public void testConcurrentSubscribe() throws Exception {
    	esm = new EventServiceManager();
    	for (int round = 0; round < 300; round++) {
    		final String name = testChannel + round;
    		final TypedSubscriber first = new TypedSubscriber();
    		final TypedSubscriber second = new TypedSubscriber();
    		runTogether(subscribing(name, first), subscribing(name, second));
    		esm.getPublisher(name).publish("both");
    		Assert.assertEquals("EventServiceTest.testConcurrentSubscribe:  Event lost in round " + round + ".",
    				"string string ", first.handled.toString() + second.handled.toString());

    		final String other = name + "-other";
    		final Subscription leaving = esm.subscribe(other, new TypedSubscriber());
    		final TypedSubscriber late = new TypedSubscriber();
    		runTogether(new Runnable() {
    			public void run() {
    				try { esm.unsubscribe(other, leaving); } catch (Exception e) { e.printStackTrace(); }
    			}
    		}, subscribing(other, late));
    		esm.getPublisher(other).publish("late");
    		Assert.assertEquals("EventServiceTest.testConcurrentSubscribe:  Late subscriber lost in round " + round + ".",
    				"string ", late.handled.toString());
    	}
    }

  	/*
  	 * Test native speed 
  	 */
	public void testNativeSpeed () {
		// Each step publishes 1,000,000 events; loopSize is both the maximum listener count and
		// the array size.
		int numMsgs  = 1000000;
		int loopSize = 10;
		
		System.out.println ("");
		System.out.println ("*************************************************************************************");
		System.out.println ("Begin EventService Native Speed Test (testing " + numMsgs + " msgs - measurements are in ns):");
		
		Subscription[] subscriptions = new Subscription[loopSize];
		System.out.println ("");
		// Adds one listener per pass, timing 1 through 10 listeners.
		for (int i = 1; i <= loopSize; i++) {
			System.out.print ("\t" + i + " Listeners \t");
			// A failed subscribe is ignored and leaves a null slot in subscriptions.
			try { subscriptions[i-1] = eventService.subscribe (new MinimalSubscriber()); }
			catch (Exception e) { }
			testRawSpeed (numMsgs);
			
			// Short pause between timed blocks so each measurement starts after the previous one
			// settles.
			try { Thread.sleep (50); } catch (InterruptedException e) { }
		}
		
		// Removes listeners 1 to 9 in turn, timing 9 down to 1; the last listener stays
		// subscribed.
		for (int i = 1; i < loopSize; i++) {
			System.out.print ("\t" + (loopSize-i) + " Listeners \t");
			try { eventService.unsubscribe (subscriptions[i-1]); }
			catch (Exception e) { }
			
			testRawSpeed (numMsgs);
			
			try { Thread.sleep (50); } catch (InterruptedException e) { }
		}
		
		System.out.println ("");
		System.out.println ("End EventService Native Speed Test");
		System.out.println ("*************************************************************************************");
	}
	
  	/*
  	 * Test filtered topic-based speed
  	 */
	public void testRawFilteredSpeed () {
		int numMsgs  = 1000000;
		int loopSize = 10;
		
		System.out.println ("");
		System.out.println ("*************************************************************************************");
		System.out.println ("Begin EventService Filtered Speed Test (testing " + numMsgs + " msgs - measurements are in ns):");
		
		Subscription[] subscriptions = new Subscription[loopSize];
		System.out.println ("");
		for (int i = 1; i <= loopSize; i++) {
			System.out.print ("\t" + i + " Listeners \t");
			// Same steps as the native test, but each subscription carries a DefaultFilter that
			// accepts everything.
			try { subscriptions[i-1] = eventService.subscribe (new DefaultFilter(), new StandardSubscriber()); }
			catch (Exception e) { }
			testRawSpeed (numMsgs);
			
			try { Thread.sleep (50); } catch (InterruptedException e) { }
		}
		
		for (int i = 1; i < loopSize; i++) {
			System.out.print ("\t" + (loopSize-i) + " Listeners \t");
			try { eventService.unsubscribe (subscriptions[i-1]); }
			catch (Exception e) { }
			
			testRawSpeed (numMsgs);
			
			try { Thread.sleep (50); } catch (InterruptedException e) { }
		}
		
		System.out.println ("");
		System.out.println ("End EventService Filtered Speed Test");
		System.out.println ("*************************************************************************************");
	}
	
	   	
	  	/*
	  	 * Does the actual work for the timed test
	  	 *  in: BLOCK - number of times the event is published
	  	 */
		private void testRawSpeed (int BLOCK) {

         	// The same event instance is published every time, so allocation is not part of the
         	// timing.
         	TestEvent obj = new TestEvent();

           	// Millisecond clock: for blocks under about 1 ms the elapsed time can read as 0.
           	long startTime = System.currentTimeMillis();
           	for (int i=0; i<BLOCK; i++)  {
           		eventService.publish (obj);
           	}
           	long endTime = System.currentTimeMillis();
      
           	// Converts ms to ns per message: 250 ms over 1,000,000 msgs gives
           	// 1,000,000*250/1,000,000 = 250 ns/msg.
           	System.out.println ("ns/msg: " + ((1000000*(endTime - startTime))/BLOCK) + "\t" + " - " + 
           			BLOCK + " msgs in " + (endTime - startTime) + "(ms)");

       	}

	  	/*
	  	 * Test raw speed 
	  	 */
		public void testRawUnfilteredSpeed () {
			int numMsgs  = 1000000;
			int loopSize = 10;
			
			System.out.println ("");
			System.out.println ("*************************************************************************************");
			System.out.println ("Begin EventService Unfiltered Speed Test (testing " + numMsgs + " msgs - measurements are in ns):");
			
			Subscription[] subscriptions = new Subscription[loopSize];
			System.out.println ("");
			for (int i = 1; i <= loopSize; i++) {
				System.out.print ("\t" + i + " Listeners \t");
				// StandardSubscriber's inform takes TestEvent, matching the event type
				// testRawSpeed publishes.
				try { subscriptions[i-1] = eventService.subscribe (new StandardSubscriber()); }
				catch (Exception e) { }
				testRawSpeed (numMsgs);
				
				try { Thread.sleep (50); } catch (InterruptedException e) { }
			}
			
			for (int i = 1; i < loopSize; i++) {
				System.out.print ("\t" + (loopSize-i) + " Listeners \t");
				try { eventService.unsubscribe (subscriptions[i-1]); }
				catch (Exception e) { }
				
				testRawSpeed (numMsgs);
				
				try { Thread.sleep (50); } catch (InterruptedException e) { }
			}
			
			System.out.println ("");
			System.out.println ("End EventService Unfiltered Speed Test");
			System.out.println ("*************************************************************************************");
		}

}
