package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ComponentsTest {

    static class Counting implements Executor {
        int runs;

        public void execute(Runnable task) {
            runs++;
            task.run();
        }
    }

    @Test
    public void eventBusQueuesUntilDrainedOnceThenDispatchesByExactClassOnEachExecutor() {
        Counting defaults = new Counting();
        Counting other = new Counting();
        zzh bus = new zzh(defaults);
        List<Event<?>> strings = new ArrayList<>();
        List<Event<?>> sequences = new ArrayList<>();
        EventHandler<String> stringHandler = strings::add;
        bus.a(String.class, stringHandler);
        bus.a(CharSequence.class, other, (EventHandler<CharSequence>) sequences::add);

        Event<String> first = new Event<>(String.class);
        Event<String> second = new Event<>(String.class);
        bus.a(first);
        bus.a(second);
        assertEquals(0, strings.size());
        bus.a();
        bus.a();
        assertEquals(Arrays.asList(first, second), strings);
        assertEquals(0, sequences.size());

        bus.a(String.class, other, stringHandler);
        Event<String> third = new Event<>(String.class);
        bus.a(third);
        assertEquals(Arrays.asList(first, second, third), strings);
        assertEquals(2, defaults.runs);
        assertEquals(1, other.runs);
        assertThrows(NullPointerException.class, () -> bus.a((Event<?>) null));
    }

    @Test
    public void providersCacheOnceOrRunTheFactoryEachTime() {
        AtomicInteger calls = new AtomicInteger();
        ComponentFactory<Object> factory = container -> {
            calls.incrementAndGet();
            return null;
        };
        Provider<Object> cached = new zzj<>(factory, null);
        assertNull(cached.a());
        assertNull(cached.a());
        assertEquals(1, calls.get());
        Provider<?> fresh = zzk.a(factory, null);
        fresh.a();
        fresh.a();
        assertEquals(3, calls.get());
    }

    @Test
    public void factoriesAnswerTheirValue() {
        assertEquals("fixed", zzc.a("fixed").a(null));
        assertEquals("held", new zzb("held").a(null));
    }
}
