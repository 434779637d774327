/* Stand-in for libw_ivw, the wake-word model runtime that local_ivw loads beside liblocal_ivw; its work is in local_ivw.c. */
