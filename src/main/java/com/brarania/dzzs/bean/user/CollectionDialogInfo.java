/*
 * Backend answer for a therapist's summary: photo, name, sex and age as strings, a list of tag
 * texts, and services grouped under named projects; status and msg come from BaseInfo.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * A therapist's summary and services, for the order popup and the summary dialog.
 */
public class CollectionDialogInfo extends BaseInfo {

    private String photo;
    private String userName;
    private String sex;
    private String age;
    /**
     * Each tag holds only a display text.
     */
    private List<TagListEntity> tagList;
    /**
     * Each project group has a name and its own list of service entries.
     */
    private List<ProjectListEntity> projectList;

    public String getPhoto() {
        return photo;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public List<TagListEntity> getTagList() {
        return tagList;
    }

    public List<ProjectListEntity> getProjectList() {
        return projectList;
    }

    public static class TagListEntity {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class ProjectListEntity {
        private String name;
        private List<ListEntity> list;

        public String getName() {
            return name;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Adds nothing to ProjectEntity; it gives this class's service entries their own type.
         */
        public static class ListEntity extends ProjectEntity {
        }
    }
}
