/*
 * Holds a list of home images, each pairing an imagePic value with a url. The fields have package
 * access, so code in this package can read or set them without the accessors.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

public class HomeInfo extends BaseInfo {

    List<HomeImageInfo> image;

    public List<HomeImageInfo> getImage() {
        return image;
    }

    public void setImage(List<HomeImageInfo> image) {
        this.image = image;
    }


    public static class HomeImageInfo {

        String imagePic;
        String url;

        public String getImagePic() {
            return imagePic;
        }

        public void setImagePic(String imagePic) {
            this.imagePic = imagePic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
