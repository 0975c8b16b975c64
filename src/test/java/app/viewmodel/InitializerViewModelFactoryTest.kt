/*
 * Checks that the factory builds a view model through the initializer registered for the requested
 * class, and throws IllegalArgumentException for a class that no initializer covers.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertTrue
import org.junit.Test

class InitializerViewModelFactoryTest {

    class FirstViewModel : ViewModel()

    class SecondViewModel : ViewModel()

    class OtherViewModel : ViewModel()

    /**
     * OtherViewModel has no initializer here, which the refusal test depends on.
     */
    private val factory = InitializerViewModelFactory(
        ViewModelInitializer(FirstViewModel::class.java) { FirstViewModel() },
        ViewModelInitializer(SecondViewModel::class.java) { SecondViewModel() },
    )

    @Test
    fun createsTheViewModelOfTheMatchingInitializer() {
        val viewModel = factory.create(SecondViewModel::class.java, CreationExtras.Empty)

        assertTrue(viewModel is SecondViewModel)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesAClassWithoutInitializer() {
        factory.create(OtherViewModel::class.java, CreationExtras.Empty)
    }
}
