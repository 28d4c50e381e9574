/*
 * Root parser type whose parseObject returns null unless a subclass overrides it.
 */
package unnamed;

public class BaseParser<T> {

    /**
     * 用于子类重写
     */
    public T parseObject(Object obj) {
        return null;
    }

}
