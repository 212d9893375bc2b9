package viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.Test;

public class InitializerViewModelFactoryTest {
    public static class First extends ViewModel {
    }

    public static class Other extends ViewModel {
    }

    private final First made = new First();

    private final InitializerViewModelFactory factory = new InitializerViewModelFactory(
            new ViewModelInitializer(JvmClassMappingKt.getKotlinClass(First.class), extras -> made),
            new ViewModelInitializer(JvmClassMappingKt.getKotlinClass(First.class), extras -> new First()));

    @Test
    public void firstMatchingInitializerMakesTheViewModel() {
        assertSame(made, factory.create(First.class, new MutableCreationExtras(0)));
        assertSame(made, factory.create(JvmClassMappingKt.getKotlinClass(First.class), new MutableCreationExtras(0)));
    }

    @Test
    public void unknownClassAndCreateWithoutExtrasFail() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> factory.create(Other.class, new MutableCreationExtras(0)));
        assertTrue(e.getMessage(), e.getMessage().endsWith("viewmodel.InitializerViewModelFactoryTest.Other"));
        assertThrows(UnsupportedOperationException.class, () -> factory.create(First.class));
    }

    @Test
    public void creationExtrasAreEqualByEntries() {
        MutableCreationExtras a = new MutableCreationExtras(0);
        assertEquals(Empty.INSTANCE, a);
        a.extras.put("key", 1);
        assertNotEquals(Empty.INSTANCE, a);
        MutableCreationExtras copy = new MutableCreationExtras(a);
        assertEquals(a, copy);
        assertEquals(a.hashCode(), copy.hashCode());
        copy.extras.put("key", 2);
        assertNotEquals(a, copy);
    }
}
