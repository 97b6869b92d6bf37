// Stand-in for the redux-like store library's action marker (ReKotlin's Action), not served by
// any registry here. Every action dispatched to the store implements it.
package redux.api;

public interface Action {
}
