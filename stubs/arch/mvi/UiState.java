// Stand-in for the redux-like store library's state marker (ReKotlin's StateType), not served by
// any registry here. The store's state slices implement it.
package arch.mvi;

public interface UiState {
}
