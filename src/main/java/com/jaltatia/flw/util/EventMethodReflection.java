package com.jaltatia.flw.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Hands an event to the public one-argument method of the given name whose parameter type is the
 * closest match to the event's class. The generic Object form is never chosen, so a subclass's
 * Object form can delegate here without recursing. The method found is kept per event class.
 */
public class EventMethodReflection {
	private String methodName;
	/**
	 * Event class to the method it goes to; null when no typed method takes it.
	 */
	private HashMap methods = new HashMap();

	public EventMethodReflection(String methodName) {
		this.methodName = methodName;
	}

	protected void method(Object event) {
		Class eventClass = event.getClass();
		Method method;
		// A null result is cached too, and containsKey tells a cached null apart from a class not
		// seen yet.
		synchronized(methods) {
			if (methods.containsKey(eventClass)) {
				method = (Method)methods.get(eventClass);
			} else {
				method = findMethod(eventClass);
				methods.put(eventClass, method);
			}
		}
		if (method == null) return;
		try {
			// Invoked on this, so the handler methods belong to the subclass.
			method.invoke(this, new Object[] { event });
		} catch (InvocationTargetException e) {
			Throwable cause = e.getTargetException();
			// Unwrapped so callers see the handler's own unchecked exception. Checked ones are
			// wrapped in RuntimeException.
			if (cause instanceof RuntimeException) throw (RuntimeException)cause;
			if (cause instanceof Error) throw (Error)cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private Method findMethod(Class eventClass) {
		Method best = null;
		// getMethods lists public methods only, inherited ones included.
		Method[] candidates = getClass().getMethods();
		for (int i = 0; i < candidates.length; i++) {
			Method candidate = candidates[i];
			if (!candidate.getName().equals(methodName) || candidate.getParameterTypes().length != 1) continue;
			Class type = candidate.getParameterTypes()[0];
			if (type == Object.class || !type.isAssignableFrom(eventClass)) continue;
			// Takes a candidate whose parameter type is a subtype of the current best. Between
			// unrelated types, such as two interfaces, the first in getMethods order wins, and
			// that order is unspecified.
			if (best == null || best.getParameterTypes()[0].isAssignableFrom(type)) best = candidate;
		}
		// Inner, private and anonymous subscribers have public methods in classes that are not.
		if (best != null) best.setAccessible(true);
		return best;
	}
}
