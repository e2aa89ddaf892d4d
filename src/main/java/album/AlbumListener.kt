/*
 * Album callbacks have empty default bodies, so implementers override only the events they need.
 */
package album

import com.dalsato.account.model.UserInfo

interface AlbumListener {
    /*专辑作者修改*/
    fun onAuthorChanged(user: UserInfo) {}

    /*专辑id切换*/
    fun onAlbumIdChanged(albumId: Long) {}

    /*点击了专辑列表*/
    fun onAlbumClick(itemEntity: AlbumDetailEntity) {}
}
