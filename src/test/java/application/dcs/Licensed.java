package application.dcs;

import java.lang.reflect.Field;

import org.objenesis.ObjenesisStd;

/**
 * Builds the service as a passed licence check leaves it, since the licence here refuses: an
 * EIOHandler made without its constructor, holding the application that its start creates.
 */
final class Licensed {

	private static Object field(Object owner, Class<?> type, String name, Object value) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		if (value != null) {
			f.set(owner, value);
		}
		return f.get(owner);
	}

	private static Object handler(ClassLoader loader) throws ReflectiveOperationException {
		Class<?> type = loader.loadClass("application.dcs.EIOHandler");
		Object handler = new ObjenesisStd().newInstance(type);
		Object eio = loader.loadClass("application.ApplicationFactory")
				.getMethod("createInstance", Object.class, Object.class, int.class).invoke(null, null, null, 1);
		field(handler, type, "eio", eio);
		field(handler, type, "mainControl", eio.getClass().getMethod("getMainControl").invoke(eio));
		field(handler, type, "isAcceptTracks", true);
		return handler;
	}

	static EIOHandler handler() throws ReflectiveOperationException {
		return (EIOHandler) handler(Licensed.class.getClassLoader());
	}

	static ConvertService service() throws ReflectiveOperationException {
		ConvertService service = new ConvertService();
		service.handler = handler();
		return service;
	}

	/**
	 * A Convert whose service, in the class loader Convert made, has a licensed handler and the
	 * suffix lists "all", as the licence's fields 40 and 41 would give.
	 */
	static Convert convert() throws ReflectiveOperationException {
		Convert convert = new Convert();
		Object service = field(convert, Convert.class, "instance", null);
		field(service, service.getClass(), "handler", handler(service.getClass().getClassLoader()));
		field(convert, Convert.class, "sourceFileSuffixName", "all");
		field(convert, Convert.class, "targetFileSuffixName", "all");
		return convert;
	}
}
