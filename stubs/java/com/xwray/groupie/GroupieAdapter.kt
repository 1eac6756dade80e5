// Stand-in for Groupie (not served on Maven Central): the GroupAdapter over plain view holders.
package com.xwray.groupie

open class GroupieAdapter : GroupAdapter<GroupieViewHolder>()
