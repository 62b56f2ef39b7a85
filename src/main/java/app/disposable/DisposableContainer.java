package app.disposable;

import io.reactivex.disposables.Disposable;

/**
 * 可以持有一定量的一次性
 * <p>
 * 这个切当中有一些方法,还有增加删除一次性的方法,
 * </p>
 */
public interface DisposableContainer {
    /**
     * 向容器添加一次性操作, 如果一次性操作或者容器被处理，这次一次性操作可能被卸载
     * <br>
     * 如果方法返回false,调用可以安全地处理一次性
     *
     * @param disposable 未处理的实例
     * @return 如果成功，则为真；如果容器被拒绝，则为假
     */
    boolean add(Disposable disposable);

    /**
     * 从容器里移除
     *
     * @param disposable 未处理的实例
     * @return 如果成功，则为真；如果容器被拒绝，则为假
     */
    boolean remove(Disposable disposable);

    /**
     * 从从容器里删除并处理
     *
     * @param disposable 未处理的实例
     * @return 如果成功，则为真；如果容器被拒绝，则为假
     */
    boolean delete(Disposable disposable);

}
